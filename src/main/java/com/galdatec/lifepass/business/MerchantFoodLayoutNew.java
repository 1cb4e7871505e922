/*
 * One getStoreGoods request loads the sorts together with their goods. showSort then copies the
 * chosen sort's goods into the list the right-hand adapter reads. Adding a goods writes into
 * SHTApp's per-store cart under a key and posts MSG_CART to handlerFood. The spec popup's service
 * button posts MSG_CALL to mainHandler. Both handlers are read only when the user acts, so a
 * handler left null just means its message is skipped.
 */
package com.galdatec.lifepass.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.business.bean.GoodsDetailBean;
import com.alleFen.wighet.popup.BottomGoodsSpecifiPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.galdatec.lifepass.model.ShopInFoResultModel;
import com.galdatec.lifepass.util.ToastUtils;
import com.galdatec.lifepass.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The goods page of a store: its sorts on the left, the chosen sort's goods on the right. A goods with specs or
 * attributes opens the spec popup, one without goes into the store's cart at once.
 */
public class MerchantFoodLayoutNew extends LinearLayout implements ScrollableViewProvider, ScrollableViewProviderNew {

	/** to handlerFood: the cart of store obj changed */
	public static final int MSG_CART = 1;
	/** to mainHandler: call the store's phone obj */
	public static final int MSG_CALL = 2;

	public static class Sort {
		public String sort_id;
		public String sort_name;
		public List<GoodsDetailBean> goods;
	}

	/**
	 * All loaded sorts; each one keeps its own goods list.
	 */
	private final List<Sort> sorts = new ArrayList<>();
	/**
	 * The goods shown on the right: one sort's goods copied in by showSort. goodsAdapter reads
	 * this list.
	 */
	private final List<GoodsDetailBean> goods = new ArrayList<>();
	private final RecyclerView rvSort;
	private final RecyclerView rvGoods;
	private final BaseQuickAdapter<Sort, BaseViewHolder> sortAdapter;
	private final BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> goodsAdapter;
	/**
	 * Index in sorts of the highlighted sort; it is 0 until a sort is shown.
	 */
	private int selected;
	private ShopInFoResultModel store;
	private ViewGroup rootView;
	private MerchantPageLayoutNew pageLayout;
	private Handler mainHandler;
	private Handler handlerFood;
	public BottomGoodsSpecifiPopup popup;

	public MerchantFoodLayoutNew(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.merchant_food_layout, this);
		rvSort = findViewById(R.id.rv_sort);
		rvGoods = findViewById(R.id.rv_goods);
		sortAdapter = new BaseQuickAdapter<Sort, BaseViewHolder>(R.layout.item_store_sort, sorts) {
			@Override
			protected void convert(BaseViewHolder helper, Sort item) {
				TextView name = helper.getView(R.id.tv_sort_name);
				name.setText(item.sort_name);
				// Sort has no equals of its own, so indexOf matches by identity and finds this
				// very item's position.
				name.setTextColor(sorts.indexOf(item) == selected ? SHTApp.mobile_head_color : Color.DKGRAY);
				// A tap shows that sort again, with no goods to scroll to.
				name.setOnClickListener(v -> showSort(sorts.indexOf(item), null));
			}
		};
		goodsAdapter = new BaseQuickAdapter<GoodsDetailBean, BaseViewHolder>(R.layout.item_store_goods, goods) {
			@Override
			protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
				helper.setText(R.id.tv_goods_name, item.name);
				helper.setText(R.id.tv_goods_price, SHTApp.currency_symbol + Utils.doubleTrans(item.price));
				// Goods with specs show 选规格 and open the popup; the others show a plus sign.
				helper.setText(R.id.tv_goods_add, SHTApp.getForeign(item.has_format ? "选规格" : "+"));
				helper.getView(R.id.tv_goods_add).setOnClickListener(v -> add(item));
			}
		};
		rvSort.setLayoutManager(new LinearLayoutManager(context));
		rvSort.setAdapter(sortAdapter);
		rvGoods.setLayoutManager(new LinearLayoutManager(context));
		rvGoods.setAdapter(goodsAdapter);
	}

	public void initScrollerHeight(float height) {
		setMinimumHeight((int) height);
	}

	public void setPageLayout(MerchantPageLayoutNew pageLayout) {
		this.pageLayout = pageLayout;
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

	public void setHandlerFood(Handler handlerFood) {
		this.handlerFood = handlerFood;
	}

	public void initViewData(ShopInFoResultModel model, ViewGroup rootView) {
		// With no goods or sort to focus on, the first sort is shown.
		initViewData(model, rootView, null, null);
	}

	/** loads the store's sorts and goods, shows the sort sort_id (or the one holding goods_id) and brings goods_id into view */
	public void initViewData(ShopInFoResultModel model, ViewGroup rootView, final String goods_id, final String sort_id) {
		store = model;
		this.rootView = rootView;
		NetService.getInstance(getContext()).getStoreGoods(model.store_id, new HttpResultSubscriber<List<Sort>>() {
			@Override
			public void onSuccess(List<Sort> result) {
				sorts.clear();
				if (result != null) {
					sorts.addAll(result);
				}
				// Stays at the first sort when neither sort_id nor goods_id matches; for example,
				// sort_id "7" matching the third sort gives index 2.
				int index = 0;
				for (int i = 0; i < sorts.size(); i++) {
					// Later matches override earlier ones, so the last matching sort wins.
					if (sorts.get(i).sort_id.equals(sort_id)) {
						index = i;
					}
					// without a sort_id (a seckill top goods), the sort that holds goods_id
					for (GoodsDetailBean g : sorts.get(i).goods) {
						// Checked only when sort_id is null or empty. If goods_id appears in two
						// sorts, the later sort wins.
						if (TextUtils.isEmpty(sort_id) && g.goods_id.equals(goods_id)) {
							index = i;
						}
					}
				}
				showSort(index, goods_id);
			}

			@Override
			public void _onError(int code, String message) {
				ToastUtils.showToast(getContext(), message);
			}
		});
	}

	private void showSort(int index, String goods_id) {
		goods.clear();
		// An index past the end, as when no sorts are loaded, leaves the right list empty and
		// selected unchanged.
		if (index < sorts.size()) {
			selected = index;
			goods.addAll(sorts.get(index).goods);
		}
		// Both lists are notified: the sort list so the highlight moves, and the goods list so it
		// shows the new goods.
		sortAdapter.notifyDataSetChanged();
		goodsAdapter.notifyDataSetChanged();
		// Scrolls goods_id's row to the top of the list; a null goods_id matches no row.
		for (int i = 0; i < goods.size(); i++) {
			if (goods.get(i).goods_id.equals(goods_id)) {
				((LinearLayoutManager) rvGoods.getLayoutManager()).scrollToPositionWithOffset(i, 0);
			}
		}
	}

	public String getSelectedSortId() {
		// Null when no sorts are loaded.
		return selected < sorts.size() ? sorts.get(selected).sort_id : null;
	}

	private void add(GoodsDetailBean item) {
		// Goods without specs skip the popup, and one piece goes into the cart at once.
		if (!item.has_format) {
			KDGoodsModel model = new KDGoodsModel();
			model.setProduct_id(item.goods_id);
			model.setProduct_name(item.name);
			model.setProduct_price(item.price);
			model.setPrice(item.price);
			model.setO_price(item.o_price);
			model.setProduct_image(item.image);
			model.setStore_id(store.store_id);
			model.setStock(item.stock_num);
			model.setUnit(item.unit);
			// The key is goods_id plus "__", for example "35__", so repeated taps add to the same
			// cart line. For goods with specs, the popup supplies the key.
			putInCart(item.goods_id + "__", 1, model);
			return;
		}
		NetService.getInstance(getContext()).getGoodsDetail(store.store_id, item.goods_id, new HttpResultSubscriber<GoodsDetailBean>() {
			@Override
			public void onSuccess(GoodsDetailBean detail) {
				// The popup is fed the goods detail fetched from the server, not the list item,
				// along with several fields of the store.
				popup = new BottomGoodsSpecifiPopup((Activity) getContext(), detail, true, store.image, store.name,
						store.extra_price, store.start_send_money);
				popup.setType(1);
				popup.setOnPopClickListener(new BottomGoodsSpecifiPopup.OnPopClickListener() {
					@Override
					public void clickSpecifi() {
					}

					@Override
					public void clickKefu() {
						if (mainHandler != null) {
							mainHandler.obtainMessage(MSG_CALL, store.phone).sendToTarget();
						}
					}

					@Override
					public void clickComfirm(String key, String number, KDGoodsModel model, String names, int type) {
						// number arrives as text; for example, "2" adds two pieces, and parseInt
						// throws on anything that is not a whole number.
						putInCart(key, Integer.parseInt(number), model);
					}
				});
				popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}

			@Override
			public void _onError(int code, String message) {
				ToastUtils.showToast(getContext(), message);
			}
		});
	}

	/** adds number of the goods to the store's cart under key (the same key adds up) */
	private void putInCart(String key, int number, KDGoodsModel model) {
		// getCart creates an empty, insertion-ordered cart for a store it has not seen, so cart is
		// never null.
		Map<String, KDGoodsModel> cart = SHTApp.getCart(store.store_id);
		KDGoodsModel line = cart.get(key);
		if (line != null) {
			// For an existing line only the count grows, for example 1 plus 2 gives 3. The new
			// model is dropped, so the line keeps its first price and name.
			line.counts += number;
		} else {
			// On the first add, the count is set on the given model, and that same object is
			// stored in the cart.
			model.counts = number;
			cart.put(key, model);
		}
		if (handlerFood != null) {
			// obj is the store id, so the receiver knows which store's cart changed.
			handlerFood.obtainMessage(MSG_CART, store.store_id).sendToTarget();
		}
	}

	@Override
	public View getScrollableView() {
		// Returns the goods list as the scrolling part, since the sort list and the goods list
		// scroll separately.
		return rvGoods;
	}
}
