package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

/** The answer to a like: the article's like state for the user and its new like count. */
public class ArticleZanBean extends BaseEntity {

    private String aricle_id;
    private int mezan;
    private String aricle_praise_num;

    public String getAricle_id() {
        return aricle_id;
    }

    public int getMezan() {
        return mezan;
    }

    public String getAricle_praise_num() {
        return aricle_praise_num;
    }
}
