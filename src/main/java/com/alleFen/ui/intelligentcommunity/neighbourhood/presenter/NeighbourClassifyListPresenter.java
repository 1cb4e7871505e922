/*
 * Runs three requests for NeighbourClassifyListActivity and sends each successful result to that
 * activity through mMvpView, which BasePresenter supplies: a paged list fetch, an articleZan
 * request and a comment post. Each method gets NetService via getInstance with SHTApp's instance,
 * builds a one-shot HttpResultSubscriber, and passes it to the matching service call. Results
 * therefore arrive later through the subscriber, never as return values, and the view is called
 * only from onSuccess.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourClassifyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;

public class NeighbourClassifyListPresenter extends BasePresenter<NeighbourClassifyListActivity> {

    /**
     * On success, the view first gets the post list wrapped in a BaseListEntity through
     * loadDataSuccessList, then the whole NeighbourBean through neighbourResult. Both calls reach
     * the view, in that order.
     */
    public void getNeighbourClassifyList(String token, String id, String pageNo, String pageSize){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighbourBean> subscriber = new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean result) {
                BaseListEntity<NeighbourBean.DataListBean> baseListEntity = new BaseListEntity<>();
                // The list reference from the response goes in unchanged; a response with no
                // dataList gives the entity null.
                baseListEntity.setListData(result.getDataList());
                mMvpView.loadDataSuccessList(baseListEntity);
                mMvpView.neighbourResult(result);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getNeighbourClassifyList(token, id, pageNo, pageSize,subscriber);

    }

    /**
     * position and bean are not sent; only aid and is_mezan reach the service. Both come back with
     * is_mezan and the result, so the view can update the row the request started from.
     */
    public void articleZan(String aid, String is_mezan, int position, NeighbourBean.DataListBean bean){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<ArticleZanBean> subscriber = new HttpResultSubscriber<ArticleZanBean>(){
            @Override
            public void onSuccess(ArticleZanBean result) {
                mMvpView.articleZanSuccess(position,result,bean,is_mezan);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.articleZan(aid,is_mezan,subscriber);
    }


    /**
     * token, aid, fid, comment_to_uid and comment_content are sent. bean, position and fNickname
     * only travel back to the view on success.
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
        // Starts the request and returns at once; the view changes only when onSuccess runs later.
        service.neighbourComment(token,aid,fid,comment_to_uid,comment_content,subscriber);
    }
}
