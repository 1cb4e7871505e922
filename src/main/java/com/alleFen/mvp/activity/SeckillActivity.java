package com.alleFen.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.adapter.SeckillStoreAdapter;
import com.alleFen.bean.SeckillConfig;
import com.alleFen.bean.SeckillTopGood;
import com.alleFen.bean.TopGood;
import com.alleFen.mvp.fragment.SeckillGoodsFragment;
import com.alleFen.mvp.presenter.SeckillPresenter;
import com.alleFen.utils.ListUtil;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

import java.util.ArrayList;
import java.util.List;

/** The flash sale: its title, the top goods (next page at the list's end) and one goods page per category. */
public class SeckillActivity extends BaseMvpActivity {

	private final SeckillPresenter presenter = new SeckillPresenter();
	private SeckillStoreAdapter adapter;
	/** pages of top goods shown; a request is on its way; an empty page came */
	private int page;
	private boolean loading;
	private boolean ended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckill);
		// the presenter's answers use its view with !!, so it stays attached for as long as the screen lives
		presenter.attachView(this);
		RecyclerView topList = findViewById(R.id.rv_top);
		topList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		adapter = new SeckillStoreAdapter(R.layout.item_seckill_top_good, new ArrayList<TopGood>());
		topList.setAdapter(adapter);
		topList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
					loadTopGood();
				}
			}
		});
		presenter.getSeckillConfig();
		loadTopGood();
	}

	private void loadTopGood() {
		if (!loading && !ended) {
			loading = true;
			presenter.getSeckillTopGood(page + 1, SHTApp.Lat, SHTApp.Lng);
		}
	}

	@Override
	public void hideWaitDialog() {
		super.hideWaitDialog();
		loading = false;
	}

	public void setTopGood(SeckillTopGood topGood) {
		if (ListUtil.notEmpty(topGood.list)) {
			page++;
			adapter.addData(topGood.list);
		} else {
			ended = true;
		}
	}

	public void setConfig(SeckillConfig config) {
		((TextView) findViewById(R.id.tv_seckill_title)).setText(config.title);
		final List<SeckillConfig.Cate> cates = config.cate_list == null ? new ArrayList<SeckillConfig.Cate>() : config.cate_list;
		final ViewPager pager = findViewById(R.id.vp_cates);
		final LinearLayout tabs = findViewById(R.id.ll_cates);
		for (int i = 0; i < cates.size(); i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(cates.get(i).cate_name);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(i == 0 ? Color.RED : Color.DKGRAY);
			tab.setOnClickListener(v -> pager.setCurrentItem(index));
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		pager.setOffscreenPageLimit(Math.max(1, cates.size()));
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return SeckillGoodsFragment.newInstance(cates.get(position).cate_id);
			}

			@Override
			public int getCount() {
				return cates.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < tabs.getChildCount(); i++) {
					((TextView) tabs.getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
				}
			}
		});
	}
}
