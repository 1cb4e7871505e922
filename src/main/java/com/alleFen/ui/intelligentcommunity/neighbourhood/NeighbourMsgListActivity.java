/*
 * Lists my messages, showing who liked or commented on which of my articles, in Android's two-line
 * item layout on layout_neighbour_list. The first page is requested in onCreate, and the more
 * button asks for the next. page is raised before each request, so loadDataSuccessList can tell
 * whether to replace the rows or append to them.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MsgListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourMsgListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.util.ArrayList;

/** My messages: who liked or commented on my articles, by page. */
public class NeighbourMsgListActivity extends BaseMvpActivity {

    private final NeighbourMsgListPresenter presenter = new NeighbourMsgListPresenter();
    private int page = 1;
    final BaseQuickAdapter<MsgListBean.MyListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<MsgListBean.MyListBean, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
                @Override
                protected void convert(BaseViewHolder helper, MsgListBean.MyListBean item) {
                    // type "zan" picks the like wording; any other type, null included, picks the
                    // comment wording.
                    helper.setText(android.R.id.text1, item.getFrom_nickname()
                            + SHTApp.getForeign("zan".equals(item.getType()) ? " 赞了 《" : " 评论了 《") + item.getAricle_title() + "》")
                            .setText(android.R.id.text2, item.getContent() + "  " + item.getCreate_time());
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_neighbour_list);
        setTitle(SHTApp.getForeign("消息"));
        presenter.attachView(this);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_more).setOnClickListener(v -> presenter.getMessageList(SHTApp.ticket, String.valueOf(++page)));
        presenter.getMessageList(SHTApp.ticket, String.valueOf(page));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void loadDataSuccessList(BaseListEntity<MsgListBean.MyListBean> entity) {
        if (page == 1) {
            // Copied so that addData appends to the adapter's own list.
            adapter.setNewData(new ArrayList<>(entity.getListData()));
        } else {
            adapter.addData(entity.getListData());
        }
        // The page size is taken as 10: a page of fewer than 10 rows, e.g. 7, hides the button. A
        // full page of 10 keeps it, and a following shorter or empty page hides it.
        findViewById(R.id.btn_more).setVisibility(entity.getListData().size() < 10 ? View.GONE : View.VISIBLE);
    }
}
