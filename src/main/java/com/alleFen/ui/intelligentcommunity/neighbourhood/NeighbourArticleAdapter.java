/*
 * Binds each neighbourhood article to item_neighbour_article and builds its comment lines while
 * binding. tv_zan, tv_comment, tv_cate and tv_delete are registered as child clicks, which the
 * owner handles through the item-child-click listener. A tap on a comment line goes to the
 * OnReplyListener with the row's current position. The mine flag, fixed at construction, swaps the
 * like and comment controls for the delete control. commentText is static so other screens can
 * format a comment the same way.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.util.List;

/**
 * One article row: title, author, category, text, image, like control and count, the comments
 * (a tap on one replies to it), the comment control; the delete control on my own list only.
 */
public class NeighbourArticleAdapter extends BaseQuickAdapter<NeighbourBean.DataListBean, BaseViewHolder> {

    /** a tap on one comment of a row */
    public interface OnReplyListener {
        /**
         * position is the adapter position at tap time; comment is the tapped comment of that row.
         */
        void onReply(int position, NeighbourBean.ACommentBean comment);
    }

    private final boolean mine;
    private OnReplyListener replyListener;

    public NeighbourArticleAdapter(boolean mine) {
        super(R.layout.item_neighbour_article, null);
        this.mine = mine;
    }

    public void setOnReplyListener(OnReplyListener listener) {
        replyListener = listener;
    }

    /** "nickname: text" or, for a reply, "nickname 回复 fNickname: text" */
    public static String commentText(NeighbourBean.ACommentBean comment) {
        // Example: nickname "A", content "hi" and no fid nickname give "A: hi"; with fid nickname
        // "B", the getForeign(" 回复 ") text and "B" sit between "A" and ": hi".
        String to = comment.getComment_fid_nickname();
        return comment.getUid().getNickname() + (to == null || to.isEmpty() ? "" : SHTApp.getForeign(" 回复 ") + to)
                + ": " + comment.getComment_content();
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighbourBean.DataListBean item) {
        helper.setText(R.id.tv_title, item.getAricle_title())
                .setText(R.id.tv_author, item.getUser().getNickname() + "  " + item.getCreate_time())
                .setText(R.id.tv_cate, item.getCate().getCat_name())
                .setText(R.id.tv_text, item.getAddress())
                .setText(R.id.tv_zan, SHTApp.getForeign(item.getMezan() == 1 ? "已赞" : "赞"))
                .setText(R.id.tv_zan_num, item.getAricle_praise_num())
                .setGone(R.id.tv_zan, !mine)
                .setGone(R.id.tv_comment, !mine)
                .setGone(R.id.tv_delete, mine)
                .addOnClickListener(R.id.tv_zan, R.id.tv_comment, R.id.tv_cate, R.id.tv_delete);
        ((TextView) helper.getView(R.id.tv_zan)).setTextColor(item.getMezan() == 1 ? Color.RED : Color.DKGRAY);
        List<String> images = item.getAricle_img();
        ImageView image = helper.getView(R.id.iv_image);
        helper.setGone(R.id.iv_image, images != null && !images.isEmpty());
        if (images != null && !images.isEmpty()) {
            Glide.with(mContext).load(images.get(0)).into(image);
        }
        LinearLayout comments = helper.getView(R.id.ll_comments);
        // Rows are recycled, so the old comment lines are cleared first; otherwise a reused row
        // would keep the previous article's comments.
        comments.removeAllViews();
        if (item.getAComment() != null) {
            for (NeighbourBean.ACommentBean comment : item.getAComment()) {
                TextView text = new TextView(mContext);
                text.setText(commentText(comment));
                text.setOnClickListener(v -> {
                    if (replyListener != null) {
                        // The position is read when tapped, not when bound, so it follows rows
                        // that moved after binding.
                        replyListener.onReply(helper.getAdapterPosition(), comment);
                    }
                });
                comments.addView(text);
            }
        }
    }
}
