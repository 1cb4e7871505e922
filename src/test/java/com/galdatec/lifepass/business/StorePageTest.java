/*
 * Opens the store screen NewKDOrderActivity_NewVison against the stub server and checks which sort
 * and goods it lands on, how the comment tab and the settle bar react to paging, how goods with
 * specs go through a popup while plain goods enter the cart directly, and how group ordering
 * depends on login. openStore builds the activity, waits for the goods adapter to fill, then lays
 * out the window. row forces layout first, because a RecyclerView has view holders only for the
 * positions it has laid out. setUp empties the cart of store "11" and clears the ticket, since
 * both sit in static SHTApp state that would otherwise carry over between tests.
 */
package com.galdatec.lifepass.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.mvp.activity.SeckillActivity;
import com.alleFen.ui.business.bean.GoodsDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.activity.LoginActivity;
import com.galdatec.lifepass.activity.NewKDOrderActivity_NewVison;
import com.galdatec.lifepass.activity.SubpackageActivity;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.galdatec.lifepass.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The store page's jobs through the real screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh stub server for each test; tearDown stops it.
		server = TestServer.start();
		SHTApp.getCart("11").clear();
		SHTApp.ticket = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Three rounds of running 20 ms of main-looper tasks, then measuring and laying out at
	 * 720x1280, let posted work such as adapter updates land and be laid out again.
	 */
	public static void layout(View root) {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
		}
	}

	public static View row(RecyclerView list, int position) {
		layout(list.getRootView());
		// Throws NullPointerException if the position still has no view holder after layout.
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private Activity openStore(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(NewKDOrderActivity_NewVison.class, intent).setup().get();
		RecyclerView goods = activity.findViewById(R.id.rv_goods);
		// Goods load asynchronously, so layout waits until the adapter holds at least one row.
		TestServer.await(() -> goods.getAdapter().getItemCount() > 0);
		layout(activity.getWindow().getDecorView());
		return activity;
	}

	private Activity openStore(String storeId, String goodsId, String sortId) throws Exception {
		return openStore(new Intent(SHTApp.applicationContext, NewKDOrderActivity_NewVison.class).putExtra("store_id", storeId)
				.putExtra("goods_id", goodsId).putExtra("sort_id", sortId));
	}

	@Test
	public void seckillOpensTheStoreOnItsSortWithGoodsCommentsAndInfo() throws Exception {
		Activity seckill = Robolectric.buildActivity(SeckillActivity.class, TestServer.fromLauncher("秒杀")).setup().get();
		// Each poll lays the window out again, because the button exists only once the category
		// pager has been filled and laid out.
		TestServer.await(() -> {
			layout(seckill.getWindow().getDecorView());
			return seckill.findViewById(R.id.vp_cates).findViewById(R.id.btn_at_once) != null;
		});
		seckill.findViewById(R.id.vp_cates).findViewById(R.id.btn_at_once).performClick();
		Intent intent = shadowOf(seckill).getNextStartedActivity();
		Activity store = openStore(intent);

		MerchantPageLayoutNew page = store.findViewById(R.id.lay_page);
		// Opened from the seckill intent, the store selects that intent's sort_id and lists its
		// goods_id.
		assertEquals(intent.getStringExtra("sort_id"), page.layFood.getSelectedSortId());
		boolean shown = false;
		for (GoodsDetailBean goods : goodsOf(store)) shown |= goods.goods_id.equals(intent.getStringExtra("goods_id"));
		assertTrue(shown);
		assertTrue(((TextView) ((ViewGroup) page.getLayInfo()).getChildAt(0)).getText().toString().contains("地址："));
		assertFalse(page.canScrollVertically());

		MerchantShopCarLayout settle = store.findViewById(R.id.lay_settle);
		// Moving to page 1 loads the comments, titles the tab "评价(n)" from the adapter count and
		// gives the settle bar an animation; page 2 keeps that same animation object, and only the
		// return to page 0 replaces it.
		page.vPager.setCurrentItem(1);
		RecyclerView comments = page.getLayComment();
		TestServer.await(() -> comments.getAdapter().getItemCount() > 0);
		assertEquals("评价(" + comments.getAdapter().getItemCount() + ")", ((TextView) page.vSmartTab.getChildAt(1)).getText());
		Animation out = settle.getAnimation();
		assertNotNull(out);
		page.vPager.setCurrentItem(2);
		assertSame(out, settle.getAnimation());
		page.vPager.setCurrentItem(0);
		assertNotSame(out, settle.getAnimation());

		// a top goods comes without a sort_id: the page opens on the sort that holds it
		Activity top = openStore(new Intent(SHTApp.applicationContext, NewKDOrderActivity_NewVison.class).putExtra("store_id", "11")
				.putExtra("goods_id", "106"));
		// Sort "3" is the sort in the stub data that holds goods 106.
		assertEquals("3", ((MerchantPageLayoutNew) top.findViewById(R.id.lay_page)).layFood.getSelectedSortId());
	}

	@SuppressWarnings("unchecked")
	static java.util.List<GoodsDetailBean> goodsOf(Activity store) {
		return ((BaseQuickAdapter<GoodsDetailBean, ?>) ((RecyclerView) store.findViewById(R.id.rv_goods)).getAdapter()).getData();
	}

	@Test
	public void goodsWithSpecsGoThroughThePopupOthersStraightIntoTheCart() throws Exception {
		Activity store = openStore("11", "101", "1");
		MerchantFoodLayoutNew food = ((MerchantPageLayoutNew) store.findViewById(R.id.lay_page)).layFood;
		RecyclerView goods = store.findViewById(R.id.rv_goods);
		// The first goods has specs, so tapping add opens the popup with price 20 and stock 5
		// rather than filling the cart.
		row(goods, 0).findViewById(R.id.tv_goods_add).performClick();
		TestServer.await(() -> food.popup != null && food.popup.isShowing());
		View popup = food.popup.getContentView();
		assertEquals("加入购物车", text(popup, R.id.tv_comfirm));
		assertEquals("20", text(popup, R.id.tv_price));
		assertEquals("库存剩余5份", text(popup, R.id.tv_stock));
		ImageView picture = popup.findViewById(R.id.iv_pic);
		TestServer.await(() -> picture.getDrawable() != null);
		((ViewGroup) popup.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
		// Picking the second spec option changes the price to 18 and the stock line, and the
		// picture loads again.
		assertEquals("18", text(popup, R.id.tv_price));
		TestServer.await(() -> picture.getDrawable() != null);
		assertEquals("库存充足", text(popup, R.id.tv_stock));
		popup.findViewById(R.id.tv_comfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming adds 2 of the chosen spec under this cart key, so the bar shows 2 items and 2
		// × 18 = ¥36.
		KDGoodsModel line = SHTApp.getCart("11").get("101_12_35_5_0_8_0");
		assertEquals(2, line.counts);
		assertEquals("共2件", text(store.getWindow().getDecorView(), R.id.tv_car_count));
		assertEquals("¥36", text(store.getWindow().getDecorView(), R.id.tv_car_total));

		// The second goods has no specs: two taps add 2 directly under key "102__", taking the bar
		// to 4 items and ¥80, so each of these costs (80 − 36) / 2 = 22.
		row(goods, 1).findViewById(R.id.tv_goods_add).performClick();
		row(goods, 1).findViewById(R.id.tv_goods_add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, SHTApp.getCart("11").get("102__").counts);
		assertEquals("共4件", text(store.getWindow().getDecorView(), R.id.tv_car_count));
		assertEquals("¥80", text(store.getWindow().getDecorView(), R.id.tv_car_total));

		row(goods, 0).findViewById(R.id.tv_goods_add).performClick();
		TestServer.await(() -> food.popup.isShowing());
		// tv_kefu in the popup dials the store's number through ACTION_DIAL.
		food.popup.getContentView().findViewById(R.id.tv_kefu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:075588880011", dial.getDataString());
	}

	@Test
	public void groupOrderSendsTheLoggedOutToLoginAndTheLoggedInToTheirCart() throws Exception {
		// Opened with empty goods_id and sort_id; one plain goods at 22 is added before the
		// group-order button is tried.
		Activity store = openStore("11", "", "");
		row((RecyclerView) store.findViewById(R.id.rv_goods), 1).findViewById(R.id.tv_goods_add).performClick();
		View button = store.findViewById(R.id.tv_pd_fd);
		button.performClick();
		// With an empty ticket, the group-order button sends the user to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

		SHTApp.ticket = "t1";
		// With a ticket, the same button starts SubpackageActivity with the store id and
		// SHTApp.getPayParamaString("11"), which that screen renders as the one 22 line and its
		// total.
		button.performClick();
		Intent order = shadowOf(store).getNextStartedActivity();
		assertEquals(SubpackageActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("11", order.getStringExtra("store_id"));
		assertEquals(SHTApp.getPayParamaString("11"), order.getStringExtra("orderString"));
		Activity subpackage = Robolectric.buildActivity(SubpackageActivity.class, order).setup().get();
		assertEquals("拼单 11\n叉烧双拼饭  ×1 ¥22\n合计 ¥22", text(subpackage.getWindow().getDecorView(), R.id.tv_order));
	}
}
