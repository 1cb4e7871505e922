/*
 * Holds one page of neighbourhood posts as the list presenters receive it: a totle count, a
 * user_message_avater string, a footer_link object and a list of DataListBean posts. Each post
 * nests its author (UserBean), its category (CateBean), image strings, and two lists whose
 * elements are AZanListBean and ACommentBean, both of which hold a UidBean. Every class here only
 * stores values. Setters keep the reference they are given and getters return it unchanged, with
 * no validation and no copying. Fields never set stay null for objects, strings and lists, and 0
 * for ints.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Top-level result object. The presenters call only getDataList on it, then pass the whole
 * instance to the view's neighbourResult.
 */
public class NeighbourBean extends BaseEntity {

    /**
     * Stored on its own; nothing here ties it to dataList, so it can differ from the number of
     * posts in this page.
     */
    private int totle;
    private String user_message_avater;
    /**
     * Its type declares no members, so the only thing this field can tell a reader is whether it
     * is null.
     */
    private FooterLinkBean footer_link;
    /**
     * The presenters hand this reference as is to BaseListEntity.setListData, so whatever is
     * stored here, null included, is what the list entity receives.
     */
    private List<DataListBean> dataList;

    @Override
    public String toString() {
        // Nested objects and the list print through their own toString, so the output reaches down
        // into every post, author, comment and UidBean; only the string field is wrapped in single
        // quotes.
        return "NeighbourBean{" +
                "totle=" + totle +
                ", user_message_avater='" + user_message_avater + '\'' +
                ", footer_link=" + footer_link +
                ", dataList=" + dataList +
                '}';
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public String getUser_message_avater() {
        return user_message_avater;
    }

    public void setUser_message_avater(String user_message_avater) {
        this.user_message_avater = user_message_avater;
    }

    public FooterLinkBean getFooter_link() {
        return footer_link;
    }

    public void setFooter_link(FooterLinkBean footer_link) {
        this.footer_link = footer_link;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list also show
     * up here.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One post. It is a static nested class, so it can exist without a NeighbourBean, and the
     * presenters carry single instances back to the view together with a row position.
     */
    public static class DataListBean {

        /**
         * AZanListBean and ACommentBean have a field of the same name; nothing here checks that
         * theirs matches the post they sit under.
         */
        private String aricle_id;
        private UserBean user;
        private CateBean cate;
        private String aricle_title;
        private String address;
        /**
         * browse_num and aricle_praise_num are counts held as strings, unlike the int counts
         * below. A caller needing a number must parse them, and an unset one is null rather than
         * 0.
         */
        private String browse_num;
        private String aricle_praise_num;
        /**
         * create_time and update_time are raw strings; no parsing or ordering is done here.
         */
        private String create_time;
        private String update_time;
        /**
         * Plain int that reads 0 when unset. The presenters' articleZan methods take is_mezan as a
         * String, and this class does no conversion between the two.
         */
        private int mezan;
        /**
         * comment_num, img_num and comment_sum are independent ints. Nothing derives them from
         * aComment or aricle_img, so they can differ from those lists' sizes.
         */
        private int comment_num;
        private int img_num;
        private int comment_sum;
        private List<String> aricle_img;
        /**
         * Elements are NeighbourBean.AZanListBean, which is a sibling of this class in the outer
         * type, not a class nested inside it.
         */
        private List<AZanListBean> aZanList;
        /**
         * Elements are NeighbourBean.ACommentBean, also declared in the outer type.
         */
        private List<ACommentBean> aComment;

        @Override
        public String toString() {
            // Prints all sixteen fields. With nothing set, strings show as 'null', ints as 0 and
            // lists as null, for example aricle_id='null', mezan=0, aricle_img=null.
            return "DataListBean{" +
                    "aricle_id='" + aricle_id + '\'' +
                    ", user=" + user +
                    ", cate=" + cate +
                    ", aricle_title='" + aricle_title + '\'' +
                    ", address='" + address + '\'' +
                    ", browse_num='" + browse_num + '\'' +
                    ", aricle_praise_num='" + aricle_praise_num + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", mezan=" + mezan +
                    ", comment_num=" + comment_num +
                    ", img_num=" + img_num +
                    ", comment_sum=" + comment_sum +
                    ", aricle_img=" + aricle_img +
                    ", aZanList=" + aZanList +
                    ", aComment=" + aComment +
                    '}';
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public CateBean getCate() {
            return cate;
        }

        public void setCate(CateBean cate) {
            this.cate = cate;
        }

        public String getAricle_title() {
            return aricle_title;
        }

        public void setAricle_title(String aricle_title) {
            this.aricle_title = aricle_title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
        }

        public String getAricle_praise_num() {
            return aricle_praise_num;
        }

        public void setAricle_praise_num(String aricle_praise_num) {
            this.aricle_praise_num = aricle_praise_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getMezan() {
            return mezan;
        }

        public void setMezan(int mezan) {
            this.mezan = mezan;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getImg_num() {
            return img_num;
        }

        public void setImg_num(int img_num) {
            this.img_num = img_num;
        }

        public int getComment_sum() {
            return comment_sum;
        }

        public void setComment_sum(int comment_sum) {
            this.comment_sum = comment_sum;
        }

        public List<String> getAricle_img() {
            return aricle_img;
        }

        public void setAricle_img(List<String> aricle_img) {
            this.aricle_img = aricle_img;
        }

        /**
         * Returns the stored list without copying it, like the other list getters.
         */
        public List<AZanListBean> getAZanList() {
            return aZanList;
        }

        public void setAZanList(List<AZanListBean> aZanList) {
            this.aZanList = aZanList;
        }

        public List<ACommentBean> getAComment() {
            return aComment;
        }

        public void setAComment(List<ACommentBean> aComment) {
            this.aComment = aComment;
        }

        /**
         * Author of a post. Unlike UidBean, which likes and comments use, it also carries
         * last_time.
         */
        public static class UserBean {

            private String uid;
            private String nickname;
            private String last_time;
            private String avatar;

            @Override
            public String toString() {
                // With uid set to "7" and nothing else set, this yields UserBean{uid='7',
                // nickname='null', last_time='null', avatar='null'}.
                return "UserBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", last_time='" + last_time + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Id and name of a post's category, kept as two strings with no check between them.
         */
        public static class CateBean {

            private String cat_id;
            private String cat_name;

            @Override
            public String toString() {
                return "CateBean{" +
                        "cat_id='" + cat_id + '\'' +
                        ", cat_name='" + cat_name + '\'' +
                        '}';
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }
        }

    }

    /**
     * Declares no members, so inside NeighbourBean's toString it prints in Object's default
     * class-name-and-hash form.
     */
    public static class FooterLinkBean {
    }

    /**
     * One entry of a post's aZanList: its own id, the post's aricle_id, and the user.
     */
    public static class AZanListBean {
        private String id;
        private String aricle_id;
        /**
         * Holds a whole UidBean, not a string; the string id is one level down, in
         * UidBean.getUid().
         */
        private UidBean uid;

        @Override
        public String toString() {
            return "AZanListBean{" +
                    "id='" + id + '\'' +
                    ", aricle_id='" + aricle_id + '\'' +
                    ", uid=" + uid +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public UidBean getUid() {
            return uid;
        }

        public void setUid(UidBean uid) {
            this.uid = uid;
        }


    }

    /**
     * One entry of a post's aComment list.
     */
    public static class ACommentBean {
        private String comment_id;
        /**
         * comment_fid and comment_fid_nickname are two independent strings; nothing here checks
         * that the nickname belongs to that fid.
         */
        private String comment_fid;
        private String comment_fid_nickname;
        private String aricle_id;
        /**
         * Same UidBean type as in AZanListBean, so the user data on likes and comments has one
         * shape.
         */
        private UidBean uid;
        private String comment_content;
        /**
         * A free string; no set of allowed values is defined here.
         */
        private String comment_status;
        private String create_time;

        @Override
        public String toString() {
            return "ACommentBean{" +
                    "comment_id='" + comment_id + '\'' +
                    ", comment_fid='" + comment_fid + '\'' +
                    ", comment_fid_nickname='" + comment_fid_nickname + '\'' +
                    ", aricle_id='" + aricle_id + '\'' +
                    ", uid=" + uid +
                    ", comment_content='" + comment_content + '\'' +
                    ", comment_status='" + comment_status + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_fid() {
            return comment_fid;
        }

        public void setComment_fid(String comment_fid) {
            this.comment_fid = comment_fid;
        }

        public String getComment_fid_nickname() {
            return comment_fid_nickname;
        }

        public void setComment_fid_nickname(String comment_fid_nickname) {
            this.comment_fid_nickname = comment_fid_nickname;
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public UidBean getUid() {
            return uid;
        }

        public void setUid(UidBean uid) {
            this.uid = uid;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getComment_status() {
            return comment_status;
        }

        public void setComment_status(String comment_status) {
            this.comment_status = comment_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * Shared by AZanListBean and ACommentBean. It has three strings and no behaviour beyond access
     * and toString.
     */
    public static class UidBean {

        private String uid;
        private String nickname;
        private String avatar;

        @Override
        public String toString() {
            // With uid "3" and avatar unset, this yields UidBean{uid='3', nickname='null',
            // avatar='null'} when nickname is also unset.
            return "UidBean{" +
                    "uid='" + uid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
