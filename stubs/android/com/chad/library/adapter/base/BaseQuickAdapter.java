/*
 * Stand-in for the outside library BaseRecyclerViewAdapterHelper (2.x API), which no registry serves in
 * the form these files use: a RecyclerView adapter that inflates one row layout and lets convert() bind
 * each item. Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	protected Context mContext;
	protected int mLayoutResId;
	protected List<T> mData;
	private OnItemClickListener onItemClickListener;
	private OnItemChildClickListener onItemChildClickListener;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		mLayoutResId = layoutResId;
		mData = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setNewData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
		// This stub always makes a plain BaseViewHolder and casts it to K, unlike the library,
		// which creates the declared K subclass by reflection; an adapter typed with a
		// BaseViewHolder subclass never gets an instance of that subclass here.
		K holder = (K) new BaseViewHolder(view);
		holder.adapter = this;
		return holder;
	}

	@Override
	public void onBindViewHolder(final K holder, int position) {
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(v -> setOnItemClick(v, holder.getAdapterPosition()));
		}
		convert(holder, mData.get(position));
	}

	/** an item tap; called only while an OnItemClickListener is set */
	public void setOnItemClick(View v, int position) {
		onItemClickListener.onItemClick(this, v, position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		onItemChildClickListener = listener;
	}

	public OnItemChildClickListener getOnItemChildClickListener() {
		return onItemChildClickListener;
	}
}
