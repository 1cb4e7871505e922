/*
 * Holds the article list and comment bar of layout_neighbour_list for the three neighbourhood
 * screens. Each screen subclasses it anonymously, fills the empty load, zan, comment and delete
 * hooks with its presenter requests, and feeds responses back through the public callbacks. page
 * tracks the last page asked for: reload sets it to 1, the more button raises it before loading,
 * and loadDataSuccessList replaces the rows on page 1 and appends otherwise. The comment bar keeps
 * the article, its position and an optional comment from the tap that opens it until the send tap.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.util.ArrayList;

/**
 * The article list that NeighbourFragment, NeighbourClassifyListActivity and NeighbourMyListActivity
 * share (layout_neighbour_list): pages, likes, the comment bar, taps on a category or an article.
 * The screens give the requests through their presenters.
 */
public class NeighbourListHelper {

    final NeighbourArticleAdapter adapter;
    /**
     * Raised before each more request and read when a response arrives, e.g. a reload then two
     * more taps ask for pages 1, 2 and 3 and leave it at 3.
     */
    int page = 1;
    private final Context context;
    private final TextView total;
    /** the server's count of the list's articles */
    private int totalCount;
    private final View more;
    private final View commentBar;
    private final TextView replyTo;
    private final EditText commentText;
    /**
     * target is null while no bar has been opened and after a comment succeeds, which makes the
     * send button do nothing.
     */
    private NeighbourBean.DataListBean target;
    private int targetPosition;
    private NeighbourBean.ACommentBean targetComment;

    public NeighbourListHelper(View root, boolean mine) {
        context = root.getContext();
        adapter = new NeighbourArticleAdapter(mine);
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        total = root.findViewById(R.id.tv_total);
        more = root.findViewById(R.id.btn_more);
        more.setOnClickListener(v -> load(++page));
        commentBar = root.findViewById(R.id.ll_comment_bar);
        replyTo = root.findViewById(R.id.tv_reply_to);
        commentText = root.findViewById(R.id.et_comment);
        root.findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = commentText.getText().toString().trim();
            if (target != null && !content.isEmpty()) {
                // A comment on the article sends fid "0", the author's uid and an empty nickname.
                // A reply sends the comment's id, its writer's uid and nickname, which come back
                // to neighbourPinglunSuccess.
                comment(target, targetPosition, targetComment == null ? "0" : targetComment.getComment_id(),
                        targetComment == null ? target.getUser().getUid() : targetComment.getUid().getUid(), content,
                        targetComment == null ? "" : targetComment.getUid().getNickname());
            }
        });
        adapter.setOnItemClickListener((a, v, position) -> context.startActivity(
                new Intent(context, NeighbourDetailActivity.class).putExtra("aid", adapter.getItem(position).getAricle_id())));
        adapter.setOnItemChildClickListener((a, v, position) -> {
            NeighbourBean.DataListBean bean = adapter.getItem(position);
            if (v.getId() == R.id.tv_zan) {
                zan(bean, position);
            } else if (v.getId() == R.id.tv_comment) {
                showCommentBar(bean, position, null);
            } else if (v.getId() == R.id.tv_cate) {
                context.startActivity(new Intent(context, NeighbourClassifyListActivity.class)
                        .putExtra("id", bean.getCate().getCat_id()).putExtra("name", bean.getCate().getCat_name()));
            } else if (v.getId() == R.id.tv_delete) {
                delete(bean, position);
            }
        });
        adapter.setOnReplyListener((position, comment) -> showCommentBar(adapter.getItem(position), position, comment));
    }

    private void showCommentBar(NeighbourBean.DataListBean bean, int position, NeighbourBean.ACommentBean comment) {
        target = bean;
        targetPosition = position;
        targetComment = comment;
        replyTo.setText(comment == null ? SHTApp.getForeign("评论 ") + bean.getAricle_title()
                : SHTApp.getForeign("回复 ") + comment.getUid().getNickname());
        commentBar.setVisibility(View.VISIBLE);
    }

    /** the first page again */
    public void reload() {
        page = 1;
        load(page);
    }

    protected void load(int page) {
    }

    protected void zan(NeighbourBean.DataListBean bean, int position) {
    }

    protected void comment(NeighbourBean.DataListBean bean, int position, String fid, String toUid, String content, String fNickname) {
    }

    protected void delete(NeighbourBean.DataListBean bean, int position) {
    }

    public void loadDataSuccessList(BaseListEntity<NeighbourBean.DataListBean> entity) {
        if (page == 1) {
            // A fresh copy, so later addData calls grow the adapter's own list and not the
            // response's.
            adapter.setNewData(new ArrayList<>(entity.getListData()));
        } else {
            adapter.addData(entity.getListData());
        }
    }

    public void neighbourResult(NeighbourBean result) {
        totalCount = result.getTotle();
        showTotal();
    }

    private void showTotal() {
        total.setText(SHTApp.getForeign("共") + totalCount + SHTApp.getForeign("条"));
        // The more button shows while fewer rows are loaded than the server reports, e.g. shown at
        // 10 of 25 and hidden at 25 of 25. It is recomputed only here, on a new total or a delete.
        more.setVisibility(adapter.getItemCount() < totalCount ? View.VISIBLE : View.GONE);
    }

    public void articleZanSuccess(int position, ArticleZanBean result, NeighbourBean.DataListBean bean, String is_mezan) {
        bean.setMezan(result.getMezan());
        bean.setAricle_praise_num(result.getAricle_praise_num());
        adapter.notifyItemChanged(position);
    }

    public void neighbourPinglunSuccess(NeighboutPinglunBean result, NeighbourBean.DataListBean bean, int position, String fNickname) {
        // The reply target's nickname is put on the new comment so commentText shows the reply
        // form; an empty one gives the plain form.
        result.setComment_fid_nickname(fNickname);
        if (bean.getAComment() == null) {
            bean.setAComment(new ArrayList<>());
        }
        bean.getAComment().add(result);
        // The row is updated in place rather than reloaded, so the new comment shows at once.
        bean.setComment_num(bean.getComment_num() + 1);
        adapter.notifyItemChanged(position);
        commentText.setText("");
        commentBar.setVisibility(View.GONE);
        target = null;
    }

    public void neighbourDeleteSuccess(String result, int position) {
        // Removes the row and lowers the total by one, e.g. from 25 to 24, keeping the more
        // button's test in step.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        totalCount--;
        showTotal();
    }
}
