package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

/** One article as the detail screen reads it: the list entry with its text. */
public class ArticleDetailBean extends NeighbourBean.DataListBean {

    private String aricle_desc;

    public String getAricle_desc() {
        return aricle_desc;
    }
}
