/*
 * Robolectric tests that bind one-item SeckillCateGoodAdapter and SeckillStoreAdapter lists and
 * check what a row shows for edge values of discount, stock, delivery fee and original price. Each
 * test changes the shared good and top beans and then rebinds the same holder, so the checks also
 * cover a recycled row clearing what an earlier bind set. A view counts as showing text only while
 * it is visible; a hidden view reads as null.
 */
package com.alleFen.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alleFen.bean.CateGood;
import com.alleFen.bean.TopGood;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The rules the two seckill list adapters bind a row by. */
@RunWith(RobolectricTestRunner.class)
public class SeckillAdapterTest {

	private final CateGood good = new CateGood();
	private final TopGood top = new TopGood();
	/** one row holder, bound again for each case as a recycled row is */
	private BaseViewHolder row;
	/**
	 * The holder for the top-goods adapter, reused across binds in the same way as row.
	 */
	private BaseViewHolder topRow;

	/**
	 * The baseline gives a visible discount of 8, free delivery, and a higher original price of 25
	 * against 19.9. A stock of 20 keeps the stock hint hidden. Each test changes fields from here.
	 */
	public SeckillAdapterTest() {
		good.discount_number = "8";
		good.stock_num = "20";
		good.delivery_money = "0";
		good.price = "19.9";
		good.product_price = "25";
		top.discount_number = "8";
		top.stock_num = "20";
		top.price = "19.9";
		top.product_price = "25";
	}

	/**
	 * These lists hold the very beans the tests change, so each edit shows up at the next bind.
	 */
	private final SeckillCateGoodAdapter cateAdapter =
			new SeckillCateGoodAdapter(R.layout.item_seckill_cate_good, Collections.singletonList(good));
	private final SeckillStoreAdapter topAdapter =
			new SeckillStoreAdapter(R.layout.item_seckill_top_good, Collections.singletonList(top));

	private static BaseViewHolder bind(BaseQuickAdapter<?, BaseViewHolder> adapter, BaseViewHolder holder) {
		if (holder == null) {
			// A holder is created only on the first bind, with a FrameLayout as the parent it
			// inflates into.
			holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
		}
		adapter.onBindViewHolder(holder, 0);
		return holder;
	}

	private TextView cate(int id) {
		row = bind(cateAdapter, row);
		return row.getView(id);
	}

	private TextView top(int id) {
		topRow = bind(topAdapter, topRow);
		return topRow.getView(id);
	}

	private static String shown(TextView view) {
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void discountLabelOnlyStrictlyBetweenZeroAndTenWholeValuesWithoutDecimals() {
		// Each pair is an input and its expected label. 9.0 must show without its decimal, while
		// 0, 10, 12 and text that is not a number hide the label.
		String[][] cases = {{"0", null}, {"8", "8折"}, {"10", null}, {"8.5", "8.5折"}, {"12", null}, {"abc", null}, {"9.0", "9折"}};
		for (String[] c : cases) {
			good.discount_number = c[0];
			assertEquals(c[0], c[1], shown(cate(R.id.tv_discount)));
		}
	}

	@Test
	public void stockHintOnlyForOneToTen() {
		// A null stock must hide the hint just as 0 and 11 do. Both adapters follow the same 1 to
		// 10 rule, so each case is bound in both.
		String[][] cases = {{"0", null}, {"1", "仅剩1份"}, {"11", null}, {"10", "仅剩10份"}, {null, null}};
		for (String[] c : cases) {
			good.stock_num = c[0];
			top.stock_num = c[0];
			assertEquals(c[0], c[1], shown(cate(R.id.tv_left_num)));
			assertEquals(c[0], c[1], shown(top(R.id.tv_store)));
		}
	}

	@Test
	public void freeDeliveryTextAtAZeroFee() {
		// The first check uses the baseline fee of 0; a fee of 3.5 must then show its amount.
		assertEquals("免配送费", shown(cate(R.id.tv_deliver_money)));
		good.delivery_money = "3.5";
		assertEquals("配送¥3.5", shown(cate(R.id.tv_deliver_money)));
	}

	@Test
	public void struckThroughOriginalPriceOnlyWhenHigher() {
		TextView cateOri = cate(R.id.tv_ori_price);
		TextView topOri = top(R.id.tv_ori_price);
		assertEquals("¥25", shown(cateOri));
		assertEquals("¥25", shown(topOri));
		// While the original price is shown, both adapters must draw it with the strike-through
		// flag.
		assertNotEquals(0, cateOri.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		assertNotEquals(0, topOri.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		// An equal price (19.9) and a lower one (9) must both hide the original price.
		good.product_price = "19.9";
		top.product_price = "9";
		assertEquals(null, shown(cate(R.id.tv_ori_price)));
		assertEquals(null, shown(top(R.id.tv_ori_price)));
	}
}
