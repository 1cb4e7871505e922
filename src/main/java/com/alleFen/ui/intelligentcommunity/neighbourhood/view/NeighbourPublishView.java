/*
 * These are the callbacks the publish presenter drives: the category list, a wait dialog shown and
 * then hidden around its work, an uploaded image's URL, and the publish result text.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.view;

import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;

/** The publish screen as NeighbourPublishPresenter sees it. */
public interface NeighbourPublishView {

    void cateListResult(PublishCateListBean result);

    void showWaitDialog();

    void hideWaitDialog();

    void uploadSuccess(NeighbourUploadImgBean result);

    void publishSuccess(String result);
}
