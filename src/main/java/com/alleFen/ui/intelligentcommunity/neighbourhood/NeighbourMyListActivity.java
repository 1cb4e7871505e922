/*
 * Lists my own articles through NeighbourListHelper with mine set, so rows show the delete control
 * instead of like and comment. The helper's delete hook sends the presenter a delete request.
 * Pages hold "10" articles. A successful delete removes the row, lowers the total and shows the
 * server's message.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.os.Bundle;

import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourMyListPresenter;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** My articles, by page; delete one. */
public class NeighbourMyListActivity extends BaseMvpActivity {

    private final NeighbourMyListPresenter presenter = new NeighbourMyListPresenter();
    NeighbourListHelper list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_neighbour_list);
        setTitle(SHTApp.getForeign("我的帖子"));
        presenter.attachView(this);
        list = new NeighbourListHelper(findViewById(android.R.id.content), true) {
            @Override
            protected void load(int page) {
                // No zan or comment hook is given; with mine set, their controls are hidden.
                presenter.getNeighbourMyList(SHTApp.ticket, String.valueOf(page), "10");
            }

            @Override
            protected void delete(NeighbourBean.DataListBean bean, int position) {
                // The row's position travels with the request and returns in
                // neighbourDeleteSuccess, which removes that index.
                presenter.getNeighbourDeleteList(SHTApp.ticket, bean.getAricle_id(), bean.getUser().getUid(), position);
            }
        };
        list.reload();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void loadDataSuccessList(BaseListEntity<NeighbourBean.DataListBean> entity) {
        list.loadDataSuccessList(entity);
    }

    public void neighbourResult(NeighbourBean result) {
        list.neighbourResult(result);
    }

    public void neighbourDeleteSuccess(String result, int position) {
        list.neighbourDeleteSuccess(result, position);
        showToast(result);
    }
}
