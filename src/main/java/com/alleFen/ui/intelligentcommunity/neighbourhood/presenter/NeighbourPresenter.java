/*
 * Backs NeighbourFragment with three requests: fetching a page of posts filtered by id, sending
 * articleZan requests and posting comments for a row. Every method gets NetService through
 * SHTApp's instance, creates a one-shot HttpResultSubscriber and starts the request, and the
 * fragment hears back only on success. Row context such as position, bean and extra strings stays
 * captured in the anonymous subscriber and is never sent. It is handed to the fragment beside the
 * server result.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourFragment;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;

public class NeighbourPresenter extends BasePresenter<NeighbourFragment> {

    /**
     * There is no page size parameter here; the service call takes only token, id and pageNo.
     */
    public void getNeighbourList(String token, String id, String pageNo){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighbourBean> subscriber = new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean result) {
                BaseListEntity<NeighbourBean.DataListBean> baseListEntity = new BaseListEntity<>();
                // A response without dataList gives the list entity null. The fragment then still
                // receives the whole bean through neighbourResult.
                baseListEntity.setListData(result.getDataList());
                mMvpView.loadDataSuccessList(baseListEntity);
                mMvpView.neighbourResult(result);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getNeighbourList(token,id,pageNo,subscriber);
    }

    /**
     * position, bean and is_mezan are only echoed back to the view on success; the request
     * carries just aid and is_mezan.
     */
    public void articleZan(String aid, String is_mezan, int position,NeighbourBean.DataListBean bean){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<ArticleZanBean> subscriber = new HttpResultSubscriber<ArticleZanBean>() {
            @Override
            public void onSuccess(ArticleZanBean result) {
                // The argument order position, result, bean, is_mezan is the same one
                // NeighbourClassifyListPresenter uses for its view.
                mMvpView.articleZanSuccess(position,result,bean,is_mezan);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        // The request carries only aid and is_mezan, with no token, unlike neighbourComment below.
        service.articleZan(aid,is_mezan,subscriber);
    }

    /**
     * The row data bean, position and fNickname are not sent. They come back with the result so
     * the view can attach the new comment to the right entry.
     */
    public void neighbourComment(String token, String aid, String fid,String comment_to_uid, String comment_content,NeighbourBean.DataListBean bean,int position,String fNickname){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighboutPinglunBean> subscriber = new HttpResultSubscriber<NeighboutPinglunBean>() {
            @Override
            public void onSuccess(NeighboutPinglunBean result) {
                mMvpView.neighbourPinglunSuccess(result,bean,position,fNickname);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        // fid and comment_to_uid are sent along with the content. The method returns before any
        // answer, and the fragment is updated only when onSuccess runs.
        service.neighbourComment(token,aid,fid,comment_to_uid,comment_content,subscriber);
    }

}
