package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

/** The answer to an image upload: where the image is served. */
public class NeighbourUploadImgBean extends BaseEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
