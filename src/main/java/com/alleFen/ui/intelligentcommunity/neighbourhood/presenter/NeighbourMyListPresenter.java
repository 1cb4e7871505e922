/*
 * Serves NeighbourMyListActivity with two requests: fetching a page of posts and deleting one. The
 * fetch reuses NeighbourBean and delivers it the same way as the other list presenters, list
 * entity first and full bean second. The delete request carries aid and uid, while position never
 * leaves the app and returns with the string result, so the view can match the answer to a row.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;

public class NeighbourMyListPresenter extends BasePresenter<NeighbourMyListActivity> {
    /**
     * Same success path as NeighbourPresenter.getNeighbourList, but with a pageSize and no id
     * filter.
     */
    public void getNeighbourMyList(String token, String pageNo, String pageSize){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighbourBean> subscriber = new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean result) {
                BaseListEntity<NeighbourBean.DataListBean> baseListEntity = new BaseListEntity<>();
                baseListEntity.setListData(result.getDataList());
                mMvpView.loadDataSuccessList(baseListEntity);
                mMvpView.neighbourResult(result);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getNeighbourMyList(token,pageNo,pageSize,subscriber);
    }

    /**
     * Only token, aid and uid are sent; position stays captured in the subscriber.
     */
    public void getNeighbourDeleteList(String token, String aid,String uid,int position){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<String> subscriber = new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's plain String result and the captured position go to the view
                // together.
                mMvpView.neighbourDeleteSuccess(result,position);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getNeighbourDeleteList(token,aid,uid,subscriber);
    }
}
