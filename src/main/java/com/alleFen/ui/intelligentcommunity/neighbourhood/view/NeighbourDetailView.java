package com.alleFen.ui.intelligentcommunity.neighbourhood.view;

import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;

/** The article detail screen as NeighbourDetailPresenter sees it. */
public interface NeighbourDetailView {

    void articleDetailResult(ArticleDetailBean result);

    void articleZanSuccess();

    void neighbourPinglunSuccess();
}
