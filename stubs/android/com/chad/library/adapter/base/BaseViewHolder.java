/*
 * Stand-in for the outside library BaseRecyclerViewAdapterHelper (2.x API): the row holder that
 * BaseQuickAdapter hands to convert(). Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<>();
	BaseQuickAdapter adapter;

	public BaseViewHolder(View view) {
		super(view);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	/** true shows the view, false removes it */
	public BaseViewHolder setGone(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/** the views whose taps go to the adapter's OnItemChildClickListener */
	public BaseViewHolder addOnClickListener(int... viewIds) {
		for (int viewId : viewIds) {
			getView(viewId).setOnClickListener(v -> {
				if (adapter != null && adapter.getOnItemChildClickListener() != null) {
					adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getAdapterPosition());
				}
			});
		}
		return this;
	}
}
