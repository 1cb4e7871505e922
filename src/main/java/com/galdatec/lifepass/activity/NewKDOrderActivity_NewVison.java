/*
 * The store page loads the store named by the store_id extra, then wires the page layout and the
 * settle bar around one main-thread handler. A MSG_CART message refreshes the settle bar for the
 * store it names. A MSG_CALL message opens the dialler with the given phone. The goods_id and
 * sort_id extras are passed on so the goods tab can open on a chosen goods.
 */
package com.galdatec.lifepass.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.business.MerchantFoodLayoutNew;
import com.galdatec.lifepass.business.MerchantPageLayoutNew;
import com.galdatec.lifepass.business.MerchantShopCarLayout;
import com.galdatec.lifepass.model.ShopInFoResultModel;
import com.galdatec.lifepass.util.ToastUtils;

/** The store page: extras store_id, goods_id and sort_id; goods, comments and info tabs over the settle bar. */
public class NewKDOrderActivity_NewVison extends AppCompatActivity {

	private MerchantPageLayoutNew layPage;
	private MerchantShopCarLayout laySettle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_kd_order);
		layPage = findViewById(R.id.lay_page);
		laySettle = findViewById(R.id.lay_settle);
		final String storeId = extra("store_id");
		NetService.getInstance(this).getStoreInfo(storeId, new HttpResultSubscriber<ShopInFoResultModel>() {
			@Override
			public void onSuccess(ShopInFoResultModel result) {
				show(result);
			}

			@Override
			public void _onError(int code, String message) {
				ToastUtils.showToast(NewKDOrderActivity_NewVison.this, message);
			}
		});
	}

	/** an extra as a string, whatever type the caller put */
	private String extra(String name) {
		// For example, an int extra 12 becomes "12"; a missing extra, or no extras at all, gives
		// an empty string.
		Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
		return value == null ? "" : String.valueOf(value);
	}

	private void show(final ShopInFoResultModel store) {
		((TextView) findViewById(R.id.tv_store_name)).setText(store.name);
		// The same handler is given as both the main and the plain handler, so it has to answer
		// both MSG_CART and MSG_CALL.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == MerchantFoodLayoutNew.MSG_CART) {
				laySettle.refresh((String) msg.obj);
			} else if (msg.what == MerchantFoodLayoutNew.MSG_CALL) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.obj)));
			}
			return true;
		});
		layPage.laySettle = laySettle;
		layPage.setMainHandler(handler);
		layPage.setHandler(handler);
		layPage.initScrollerHeight(layPage.getHeight());
		layPage.initViewData(store, (ViewGroup) findViewById(R.id.kd_root), extra("goods_id"), extra("sort_id"));
		layPage.vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// loadView runs every time page 1 is selected, not just once.
				if (position == 1) {
					layPage.loadView();
				}
			}
		});
		// Shows the store's existing cart at once, before any MSG_CART arrives.
		laySettle.refresh(store.store_id);
	}
}
