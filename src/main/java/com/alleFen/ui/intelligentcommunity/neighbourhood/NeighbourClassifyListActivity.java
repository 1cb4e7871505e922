/*
 * Shows the articles of one category, given by the "id" and "name" extras, through a
 * NeighbourListHelper on layout_neighbour_list, with like and comment but no delete. The anonymous
 * subclass turns the helper's load, zan and comment hooks into presenter requests. The public
 * callbacks hand the presenter's results back to the helper. The helper is built and reloaded in
 * onCreate right after attachView, so it exists before any response comes back.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.os.Bundle;

import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourClassifyListPresenter;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** One category's articles (extras "id", "name", optional "pageSize"), by page; like and comment. */
public class NeighbourClassifyListActivity extends BaseMvpActivity {

    private final NeighbourClassifyListPresenter presenter = new NeighbourClassifyListPresenter();
    NeighbourListHelper list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_neighbour_list);
        setTitle(getIntent().getStringExtra("name"));
        presenter.attachView(this);
        String id = getIntent().getStringExtra("id");
        // "pageSize" falls back to 10 and is sent as text, e.g. 20 becomes "20", with every page
        // request.
        String pageSize = String.valueOf(getIntent().getIntExtra("pageSize", 10));
        list = new NeighbourListHelper(findViewById(android.R.id.content), false) {
            @Override
            protected void load(int page) {
                presenter.getNeighbourClassifyList(SHTApp.ticket, id, String.valueOf(page), pageSize);
            }

            @Override
            protected void zan(NeighbourBean.DataListBean bean, int position) {
                // The current like state goes along as text, e.g. mezan 1 becomes "1". The
                // position and bean return with the success callback, so the helper can update
                // that row.
                presenter.articleZan(bean.getAricle_id(), String.valueOf(bean.getMezan()), position, bean);
            }

            @Override
            protected void comment(NeighbourBean.DataListBean bean, int position, String fid, String toUid, String content, String fNickname) {
                presenter.neighbourComment(SHTApp.ticket, bean.getAricle_id(), fid, toUid, content, bean, position, fNickname);
            }
        };
        list.reload();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached here, pairing the attachView in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    public void loadDataSuccessList(BaseListEntity<NeighbourBean.DataListBean> entity) {
        list.loadDataSuccessList(entity);
    }

    public void neighbourResult(NeighbourBean result) {
        list.neighbourResult(result);
    }

    public void articleZanSuccess(int position, ArticleZanBean result, NeighbourBean.DataListBean bean, String is_mezan) {
        list.articleZanSuccess(position, result, bean, is_mezan);
    }

    public void neighbourPinglunSuccess(NeighboutPinglunBean result, NeighbourBean.DataListBean bean, int position, String fNickname) {
        list.neighbourPinglunSuccess(result, bean, position, fNickname);
    }
}
