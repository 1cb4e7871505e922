package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

/** The categories an article can be published in. */
public class PublishCateListBean extends BaseEntity {

    private List<NeighbourBean.DataListBean.CateBean> cate_list;

    public List<NeighbourBean.DataListBean.CateBean> getCate_list() {
        return cate_list;
    }
}
