/*
 * Shows one article, named by the "aid" extra, and lets the user like it, comment on it, or reply
 * to one of its comments. Every view is filled in articleDetailResult. The like and comment
 * successes do not patch the screen but request the whole article again, which runs
 * articleDetailResult anew. The article field stays null until the first result, and the like and
 * send handlers do nothing until then. replyTo, set by showCommentBar, decides whether sent text
 * is a comment on the article or a reply.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourDetailPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourDetailView;
import com.bumptech.glide.Glide;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** One article (extra "aid") with its likes and comments; like, comment or reply, each refreshing it. */
public class NeighbourDetailActivity extends BaseMvpActivity implements NeighbourDetailView {

    private final NeighbourDetailPresenter presenter = new NeighbourDetailPresenter();
    private String aid;
    ArticleDetailBean article;
    private NeighbourBean.ACommentBean replyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighbour_detail);
        presenter.attachView(this);
        aid = getIntent().getStringExtra("aid");
        findViewById(R.id.tv_zan).setOnClickListener(v -> {
            if (article != null) {
                // The current like state goes along as text, e.g. mezan 0 becomes "0"; the screen
                // changes only after the refresh that articleZanSuccess asks for.
                presenter.articleZan(aid, String.valueOf(article.getMezan()));
            }
        });
        findViewById(R.id.tv_comment).setOnClickListener(v -> showCommentBar(null));
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = ((EditText) findViewById(R.id.et_comment)).getText().toString().trim();
            if (article != null && !content.isEmpty()) {
                // With no replyTo the comment goes to the article, with fid "0" and the author's
                // uid. With a replyTo, fid is that comment's id and the target is its writer's
                // uid.
                presenter.neighbourComment(SHTApp.ticket, aid, replyTo == null ? "0" : replyTo.getComment_id(),
                        (replyTo == null ? article.getUser().getUid() : replyTo.getUid().getUid()), content);
            }
        });
        presenter.getArticleDetail(SHTApp.ticket, aid);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void showCommentBar(NeighbourBean.ACommentBean comment) {
        // null means a comment on the article; replyTo keeps its value after a send until this
        // method runs again.
        replyTo = comment;
        ((TextView) findViewById(R.id.tv_reply_to)).setText(comment == null ? SHTApp.getForeign("评论")
                : SHTApp.getForeign("回复 ") + comment.getUid().getNickname());
        findViewById(R.id.ll_comment_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void articleDetailResult(ArticleDetailBean result) {
        article = result;
        ((TextView) findViewById(R.id.tv_title)).setText(result.getAricle_title());
        ((TextView) findViewById(R.id.tv_author)).setText(result.getUser().getNickname() + "  " + result.getCreate_time());
        ((TextView) findViewById(R.id.tv_cate)).setText(result.getCate().getCat_name());
        ((TextView) findViewById(R.id.tv_text)).setText(result.getAricle_desc());
        ((TextView) findViewById(R.id.tv_browse)).setText(SHTApp.getForeign("浏览 ") + result.getBrowse_num());
        TextView zan = findViewById(R.id.tv_zan);
        zan.setText(SHTApp.getForeign(result.getMezan() == 1 ? "已赞" : "赞"));
        zan.setTextColor(result.getMezan() == 1 ? Color.RED : Color.DKGRAY);
        // Names are joined with ", ", e.g. likes by "A" and "B" give "A, B", shown after the
        // praise count.
        StringBuilder names = new StringBuilder();
        if (result.getAZanList() != null) {
            for (NeighbourBean.AZanListBean like : result.getAZanList()) {
                names.append(names.length() == 0 ? "" : ", ").append(like.getUid().getNickname());
            }
        }
        ((TextView) findViewById(R.id.tv_zan_num)).setText(result.getAricle_praise_num() + "  " + names);
        ImageView image = findViewById(R.id.iv_image);
        boolean hasImage = result.getAricle_img() != null && !result.getAricle_img().isEmpty();
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // Only the first image of the list is loaded; the others are not shown.
            Glide.with(this).load(result.getAricle_img().get(0)).into(image);
        }
        LinearLayout comments = findViewById(R.id.ll_comments);
        // Each refresh rebuilds every comment line, so the old lines are cleared first; otherwise
        // they would repeat.
        comments.removeAllViews();
        if (result.getAComment() != null) {
            for (NeighbourBean.ACommentBean comment : result.getAComment()) {
                TextView text = new TextView(this);
                text.setText(NeighbourArticleAdapter.commentText(comment));
                text.setOnClickListener(v -> showCommentBar(comment));
                comments.addView(text);
            }
        }
    }

    @Override
    public void articleZanSuccess() {
        presenter.getArticleDetail(SHTApp.ticket, aid);
    }

    @Override
    public void neighbourPinglunSuccess() {
        ((EditText) findViewById(R.id.et_comment)).setText("");
        findViewById(R.id.ll_comment_bar).setVisibility(View.GONE);
        presenter.getArticleDetail(SHTApp.ticket, aid);
    }
}
