/*
 * Drives a single-article screen behind NeighbourDetailView. It loads the article detail, sends an
 * articleZan request and posts a comment, each through its own HttpResultSubscriber passed to the
 * matching NetService method. Unlike the list presenters, the articleZan and comment callbacks
 * carry no position, bean or server result, so the view gets a bare notification with nothing
 * attached.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourDetailView;

public class NeighbourDetailPresenter extends BasePresenter<NeighbourDetailView> {
    /**
     * The ArticleDetailBean goes to articleDetailResult whole and unchanged.
     */
    public void getArticleDetail(String token,String aid){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<ArticleDetailBean> subscriber = new HttpResultSubscriber<ArticleDetailBean>() {
            @Override
            public void onSuccess(ArticleDetailBean result) {
                mMvpView.articleDetailResult(result);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.getArticleDetail(token,aid,subscriber);
    }

    /**
     * No token is sent, matching the list presenters' articleZan, which also pass only aid and
     * is_mezan.
     */
    public void articleZan(String aid,String is_mezan){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<ArticleZanBean> subscriber = new HttpResultSubscriber<ArticleZanBean>() {
            @Override
            public void onSuccess(ArticleZanBean result) {
                // The ArticleZanBean result is dropped, because articleZanSuccess takes no
                // arguments.
                mMvpView.articleZanSuccess();
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.articleZan(aid,is_mezan,subscriber);
    }

    /**
     * The five strings go to the service in the same order that
     * NeighbourPresenter.neighbourComment uses.
     */
    public void neighbourComment(String token,String aid,String fid,String comment_to_uid,String comment_content){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighboutPinglunBean> subscriber = new HttpResultSubscriber<NeighboutPinglunBean>() {
            @Override
            public void onSuccess(NeighboutPinglunBean result) {
                // The NeighboutPinglunBean result is not passed on to the view.
                mMvpView.neighbourPinglunSuccess();
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.neighbourComment(token,aid,fid,comment_to_uid,comment_content,subscriber);
    }
}
