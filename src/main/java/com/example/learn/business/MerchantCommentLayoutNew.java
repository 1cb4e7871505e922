/*
 * Shows a vertical list of a store's comments, filled from one server request, and reports the
 * comment count to its page layout. The adapter renders straight from the comments list, so the
 * request callback clears and refills that list and then notifies the adapter. setPageLayout must
 * be called before the answer arrives for the count to reach the tab title; without it the list
 * still fills.
 */
package com.example.learn.business;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.business.MerchantPageLayoutNew;
import com.galdatec.lifepass.business.ScrollableViewProvider;
import com.galdatec.lifepass.business.ScrollableViewProviderNew;
import com.galdatec.lifepass.model.ShopInFoResultModel;
import com.galdatec.lifepass.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The comments page of a store; their count goes into the tab's title. */
public class MerchantCommentLayoutNew extends RecyclerView implements ScrollableViewProvider, ScrollableViewProviderNew {

	public static class Comment {
		public String nickname;
		public String content;
		public int score;
	}

	public static class Comments {
		public int count;
		public List<Comment> list;
	}

	private final List<Comment> comments = new ArrayList<>();
	private MerchantPageLayoutNew pageLayout;

	public MerchantCommentLayoutNew(Context context) {
		super(context);
		setLayoutManager(new LinearLayoutManager(context));
		// The adapter is built over the comments field, which onSuccess refills in place rather
		// than replacing.
		setAdapter(new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_store_comment, comments) {
			@Override
			protected void convert(BaseViewHolder helper, Comment item) {
				// For example, nickname "Ann" with score 4 shows as "Ann  4分", with two spaces
				// between.
				helper.setText(R.id.tv_comment_user, item.nickname + "  " + item.score + SHTApp.getForeign("分"));
				helper.setText(R.id.tv_comment_content, item.content);
			}
		});
	}

	public void setPageLayout(MerchantPageLayoutNew pageLayout) {
		this.pageLayout = pageLayout;
	}

	public void initViewData(ShopInFoResultModel model) {
		// Asks for page "1" only, and no further pages are loaded here.
		NetService.getInstance(getContext()).getStoreComments(model.store_id, "1", new HttpResultSubscriber<Comments>() {
			@Override
			public void onSuccess(Comments result) {
				comments.clear();
				if (result != null && result.list != null) {
					comments.addAll(result.list);
				}
				getAdapter().notifyDataSetChanged();
				if (pageLayout != null) {
					// The count comes from result.count, not the list size, so the title can read
					// 评价(25) while only 10 are listed. A null answer gives 评价(0).
					pageLayout.setPJCount(SHTApp.getForeign("评价") + "(" + (result == null ? 0 : result.count) + ")");
				}
			}

			@Override
			public void _onError(int code, String message) {
				ToastUtils.showToast(getContext(), message);
			}
		});
	}

	@Override
	public View getScrollableView() {
		return this;
	}
}
