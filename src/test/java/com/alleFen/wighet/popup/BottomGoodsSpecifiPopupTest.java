/*
 * Exercises BottomGoodsSpecifiPopup on one goods item taken from the stub server's data. Choosing
 * specs changes price, stock and buttons. Plus and minus keep the count between a minimum and a
 * cap. Attribute groups enforce single choice and a maximum. Confirm reports a key, count, names
 * and a cart model. open builds the popup in a bare activity, shows it and lays out its root
 * through StorePageTest.layout so rows can be found; the listener fills confirmed and model. tag
 * reaches tags through the flow layouts inside spec and attribute rows.
 */
package com.alleFen.wighet.popup;

import static com.galdatec.lifepass.business.StorePageTest.layout;
import static com.galdatec.lifepass.business.StorePageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.ui.business.adapter.GoodsAttriAdapter;
import com.alleFen.ui.business.bean.GoodsDetailBean;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.galdatec.lifepass.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The popup's rules on the seckill rice of store 11 (specs 份量 x 配菜, min 2, attributes 口味 num 1 and 加料 num 2). */
@RunWith(RobolectricTestRunner.class)
public class BottomGoodsSpecifiPopupTest {

	private StubServer server;
	private BottomGoodsSpecifiPopup popup;
	private View view;
	/**
	 * Each confirm appends key|number|names|type, and a fresh test instance starts with it empty.
	 */
	private final StringBuilder confirmed = new StringBuilder();
	private KDGoodsModel model;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		open(rice());
	}

	/** the seckill rice of store 11 as the stub's data holds it */
	private JsonObject rice() {
		// Walks server.data to the first goods of the first sort of the first store. The picture
		// test edits a deepCopy of it, so the server's own object stays unchanged.
		return server.data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("sorts").get(0)
				.getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
	}

	private void open(JsonObject goods) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		popup = new BottomGoodsSpecifiPopup(activity, SHTApp.gson.fromJson(goods, GoodsDetailBean.class), true, "", "好味餐厅", "0", 20);
		// The type set here comes back as the last field of the confirmed string.
		popup.setType(1);
		popup.setOnPopClickListener(new BottomGoodsSpecifiPopup.OnPopClickListener() {
			public void clickSpecifi() {
			}

			public void clickKefu() {
			}

			public void clickComfirm(String key, String number, KDGoodsModel m, String names, int type) {
				confirmed.append(key).append('|').append(number).append('|').append(names).append('|').append(type);
				model = m;
			}
		});
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		view = popup.getContentView();
		layout(view.getRootView());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * A list of 0 means the top-level flow_layout. Otherwise it is the given row of that
	 * RecyclerView, using fl_label inside rv_attri rows and fl_specifi inside other rows.
	 */
	private View tag(int list, int row, int index) {
		ViewGroup flow = list == 0 ? view.findViewById(R.id.flow_layout)
				: row((RecyclerView) view.findViewById(list), row).findViewById(list == R.id.rv_attri ? R.id.fl_label : R.id.fl_specifi);
		return flow.getChildAt(index);
	}

	/** taps a spec: size (0 large, 1 small), then side (0 greens, 1 egg) */
	private void spec(int size, int side) {
		tag(R.id.rv_specifi, 0, size).performClick();
		tag(0, 0, side).performClick();
	}

	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) view.findViewById(id).performClick();
		// Idles the main looper so that toasts posted by the clicks can be seen by ShadowToast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theChosenSpecsPickPriceAndStockAndASoldOutOneOffersTheService() {
		// Before any tap the popup shows the defaults: price 20, stock 5, and a count that starts
		// at the minimum of 2.
		assertEquals("20", text(R.id.tv_price));
		assertEquals("库存剩余5份", text(R.id.tv_stock));
		assertEquals("2", text(R.id.tv_num));
		assertEquals("2份起购", text(R.id.tv_qigou));
		assertEquals("¥25", text(R.id.tv_old_price_specifi));
		// Small with greens is sold out: the count goes to 0, confirm is hidden, and the service
		// and stock-out views take its place.
		spec(1, 0);
		assertEquals("0", text(R.id.tv_num));
		assertEquals("已售罄", text(R.id.tv_stock));
		assertFalse(shown(R.id.tv_comfirm));
		assertTrue(shown(R.id.tv_kefu) && shown(R.id.tv_stockout));
		assertEquals("咨询客服暂时缺货", text(R.id.tv_kefu) + text(R.id.tv_stockout));
		// Small with egg costs 10, shows a per-order limit of 5 and has no old price.
		spec(1, 1);
		assertEquals("10", text(R.id.tv_price));
		assertEquals("每单限购5份", text(R.id.tv_discount_desc));
		assertTrue(shown(R.id.tv_comfirm));
		assertFalse(shown(R.id.tv_old_price_specifi));
	}

	@Test
	public void plusStopsAtTheLimitAndTheStockMinusAtTheMinimum() {
		spec(1, 1);
		// Starting from 2, four taps would reach 6, but the limit holds the count at 5 and shows a
		// toast. Four minus taps then stop at the minimum of 2.
		tap(R.id.tv_add, 4);
		assertEquals("5", text(R.id.tv_num));
		assertTrue(ShadowToast.showedCustomToast("已达最大限购数量", android.R.id.message));
		tap(R.id.tv_reduce, 4);
		assertEquals("2", text(R.id.tv_num));
		// Large with egg has no limit here, so five taps take the count from 2 to 7.
		spec(0, 1);
		tap(R.id.tv_add, 5);
		assertEquals("7", text(R.id.tv_num));
		// Large with greens is capped by its stock of 5, and the stock toast is shown.
		spec(0, 0);
		tap(R.id.tv_add, 4);
		assertEquals("5", text(R.id.tv_num));
		assertTrue(ShadowToast.showedCustomToast("已达最大库存数量", android.R.id.message));
	}

	@Test
	public void attributesKeepOneInASingleChoiceGroupAndStopAtNumAndMakeTheConfirmKey() {
		spec(0, 1);
		// In the single-choice group, tapping a second tag clears the first tag's hook.
		tag(R.id.rv_attri, 0, 0).performClick();
		assertEquals(View.VISIBLE, tag(R.id.rv_attri, 0, 0).findViewById(R.id.iv_hook).getVisibility());
		tag(R.id.rv_attri, 0, 1).performClick();
		assertEquals(View.GONE, tag(R.id.rv_attri, 0, 0).findViewById(R.id.iv_hook).getVisibility());
		// In the second group, tapping index 2 after index 1 raises the maximum toast and leaves
		// index 2 unselected.
		tag(R.id.rv_attri, 1, 1).performClick();
		tag(R.id.rv_attri, 1, 2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedCustomToast("最多选择2个", android.R.id.message));
		assertEquals(View.GONE, tag(R.id.rv_attri, 1, 2).findViewById(R.id.iv_hook).getVisibility());
		tap(R.id.tv_comfirm, 1);
		// After the ids in the key come the count 2, the spec names and type 1. The model carries
		// all chosen names joined by dashes and a unit price of 18.
		assertEquals("101_12_35_5_1_8_0_8_1|2|大份 卤蛋|1", confirmed.toString());
		assertEquals("大份-卤蛋-微辣-烧汁-葱花-", model.detail);
		assertEquals(18, model.price, 0);
		// Confirming also dismisses the popup.
		assertFalse(popup.isShowing());

		RecyclerView attri = view.findViewById(R.id.rv_attri);
		RecyclerView.ViewHolder first = attri.findViewHolderForAdapterPosition(0);
		((GoodsAttriAdapter) attri.getAdapter()).getItem(0).list = new ArrayList<>();
		attri.getAdapter().onBindViewHolder(first, 0);
		assertEquals("a row bound again for a group without values keeps no old tags", 0,
				((ViewGroup) first.itemView.findViewById(R.id.fl_label)).getChildCount());
	}

	@Test
	public void aSpecPictureThatDoesNotParseLeavesTheGoodsPictureForTheCart() {
		JsonObject goods = rice().deepCopy();
		// A number in reg_img for spec 12_34 cannot be read as a picture, so the cart model keeps
		// the goods picture.
		goods.getAsJsonObject("list").getAsJsonObject("12_34").addProperty("reg_img", 5);
		open(goods);
		tap(R.id.tv_comfirm, 1);
		assertEquals("goods/101.png", model.product_image);
	}
}
