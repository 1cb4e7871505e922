package com.alleFen.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.adapter.SeckillCateGoodAdapter;
import com.alleFen.bean.CateGood;
import com.alleFen.mvp.presenter.SeckillCateGoodPresenter;
import com.alleFen.utils.ListUtil;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.util.ArrayList;
import java.util.List;

/** The goods of one seckill category (argument "cate_id"); the next page comes at the list's end. */
public class SeckillGoodsFragment extends BaseMvpFragment {

	private final SeckillCateGoodPresenter presenter = new SeckillCateGoodPresenter();
	private SeckillCateGoodAdapter adapter;
	private String cateId;
	/** pages shown; a request is on its way; an empty page came */
	private int page;
	private boolean loading;
	private boolean ended;

	public static SeckillGoodsFragment newInstance(String cateId) {
		SeckillGoodsFragment fragment = new SeckillGoodsFragment();
		Bundle args = new Bundle();
		args.putString("cate_id", cateId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_seckill_goods, container, false);
		cateId = getArguments().getString("cate_id");
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new SeckillCateGoodAdapter(R.layout.item_seckill_cate_good, new ArrayList<CateGood>());
		list.setAdapter(adapter);
		list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dy > 0 && !recyclerView.canScrollVertically(1)) {
					loadNextPage();
				}
			}
		});
		// the presenter's answers use its view with !!, so it stays attached for as long as the fragment lives
		presenter.attachView(this);
		loadNextPage();
		return list;
	}

	private void loadNextPage() {
		if (!loading && !ended) {
			loading = true;
			presenter.getSeckillCateGood(page + 1, SHTApp.Lat, SHTApp.Lng, cateId);
		}
	}

	@Override
	public void hideWaitDialog() {
		super.hideWaitDialog();
		loading = false;
	}

	public void setCateGoodList(List<CateGood> list) {
		if (ListUtil.notEmpty(list)) {
			page++;
			adapter.addData(list);
		} else {
			ended = true;
		}
	}
}
