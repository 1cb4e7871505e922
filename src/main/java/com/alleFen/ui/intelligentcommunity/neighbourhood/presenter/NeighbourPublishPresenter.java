/*
 * Supports composing a post for NeighbourPublishView with three requests: loading the category
 * list, uploading an image file and publishing the article. Only the upload shows a wait dialog,
 * and both of its callbacks shown here hide it again. Nothing here passes the upload result into
 * neighbourPublishArticle; the caller supplies imgurl itself as a String.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.galdatec.lifepass.SHTApp;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourPublishView;

import java.io.File;

public class NeighbourPublishPresenter extends BasePresenter<NeighbourPublishView> {

    /**
     * The PublishCateListBean is passed whole to cateListResult.
     */
    public void getPublishCateList(String token){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<PublishCateListBean> subscriber = new HttpResultSubscriber<PublishCateListBean>() {
            @Override
            public void onSuccess(PublishCateListBean result) {
                mMvpView.cateListResult(result);
            }

            @Override
            public void _onError(int code, String message) {
            }
        };
        service.getPublishCateList(token,subscriber);
    }

    /**
     * showWaitDialog runs before the request starts, so the dialog is up even if the subscriber is
     * called back quickly.
     */
    public void neighbourUploadImage(File imgPath){
        mMvpView.showWaitDialog();
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<NeighbourUploadImgBean> subscriber = new HttpResultSubscriber<NeighbourUploadImgBean>() {
            @Override
            public void onSuccess(NeighbourUploadImgBean result) {
                // The dialog is hidden before uploadSuccess, so the view handles the result with
                // the dialog already gone.
                mMvpView.hideWaitDialog();
                mMvpView.uploadSuccess(result);
            }

            @Override
            public void _onError(int code, String message) {
                // The error path also hides the dialog, so a failed upload does not leave it
                // showing.
                mMvpView.hideWaitDialog();
            }
        };
        service.neighbourUploadImage(imgPath,subscriber);
    }

    /**
     * atitle, fid, adesc and imgurl are forwarded unchecked, and the String result goes to
     * publishSuccess unchanged.
     */
    public void neighbourPublishArticle(String token, String atitle, String fid, String adesc,String imgurl){
        NetService service = NetService.getInstance(SHTApp.getInstance());
        HttpResultSubscriber<String> subscriber = new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                mMvpView.publishSuccess(result);
            }

            @Override
            public void _onError(int code, String message) {

            }
        };
        service.neighbourPublishArticle(token,atitle,fid,adesc,imgurl,subscriber);
    }
}
