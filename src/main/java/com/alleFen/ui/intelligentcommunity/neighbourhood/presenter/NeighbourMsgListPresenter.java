/*
 * Loads one page of messages for NeighbourMsgListActivity. getMessageList sends the token and page
 * number through NetService, and on success wraps the result's my_list in a BaseListEntity that it
 * hands to loadDataSuccessList.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMsgListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MsgListBean;

public class NeighbourMsgListPresenter extends BasePresenter<NeighbourMsgListActivity> {

    /**
     * No page size is sent, unlike the post-list requests; pageNo is a String and is forwarded
     * unchanged.
     */
    public void getMessageList(String token, String pageNo){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<MsgListBean> subscriber = new HttpResultSubscriber<MsgListBean>() {
            @Override
            public void onSuccess(MsgListBean result) {
                BaseListEntity<MsgListBean.MyListBean> msgListEntity = new BaseListEntity<>();
                // Only my_list reaches the view; no other part of MsgListBean is passed on.
                msgListEntity.setListData(result.getMy_list());
                mMvpView.loadDataSuccessList(msgListEntity);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getMessageList(token,pageNo,subscriber);
    }
}
