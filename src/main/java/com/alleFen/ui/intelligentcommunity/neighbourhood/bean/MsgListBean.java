/*
 * Holds the server's answer for the user's messages: a list whose entries each describe one like
 * or comment on one of the user's articles. Each entry carries the article's id and title, the
 * sender's nickname, the text and the time. The getters only read the fields, and no code here
 * sets them.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

/** My messages: likes and comments that others gave my articles. */
public class MsgListBean extends BaseEntity {

    /**
     * May be null when the answer carries no list, so check it first, for example with
     * ListUtil.notEmpty.
     */
    private List<MyListBean> my_list;

    public List<MyListBean> getMy_list() {
        return my_list;
    }

    public static class MyListBean {

        private String msg_id;
        /** "zan" or "comment" */
        private String type;
        private String aricle_id;
        private String aricle_title;
        private String from_nickname;
        private String content;
        private String create_time;

        public String getMsg_id() {
            return msg_id;
        }

        public String getType() {
            return type;
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public String getAricle_title() {
            return aricle_title;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
