/*
 * Robolectric tests of the seckill screen on a fixed 360 by 640 dp xhdpi screen, opened from the
 * launcher and fed by the stub server. The top-goods strip and each category's goods fragment load
 * page by page as they scroll, and the tests wait on item counts. A buy button must start
 * NewKDOrderActivity_NewVison with the row's store and goods ids; in these cases, only the
 * category row also carries sort_id. Once loading settles, no wait dialog may still be showing.
 */
package com.alleFen.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.mvp.fragment.SeckillGoodsFragment;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.activity.NewKDOrderActivity_NewVison;
import com.galdatec.lifepass.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seckill screen as LauncherActivity's "秒杀" entry opens it, against the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeckillActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// beside the fruit shop (store 12): its goods come first, then store 11's
		SHTApp.Lat = 22.55;
		SHTApp.Lng = 114.10;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SeckillActivity openFromLauncher() {
		Intent intent = TestServer.fromLauncher("秒杀");
		assertEquals(SeckillActivity.class.getName(), intent.getComponent().getClassName());
		// Checks that the launcher's entry targets SeckillActivity before building the screen from
		// that intent.
		return Robolectric.buildActivity(SeckillActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static RecyclerView goodsOf(SeckillActivity activity, String cateId) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Fragments are matched by their cate_id argument and skipped until their view exists.
			// The fragment's root view is cast to the goods list.
			if (cateId.equals(fragment.getArguments().getString("cate_id")) && fragment.getView() != null) {
				return (RecyclerView) fragment.getView();
			}
		}
		return null;
	}

	private static int count(RecyclerView list) {
		// -1 marks a list that does not exist yet, so a count wait keeps polling instead of
		// throwing.
		return list == null ? -1 : list.getAdapter().getItemCount();
	}

	private static void assertNoWaitDialog() {
		// Every dialog shown so far must now be closed, so a loading dialog left open fails the
		// test.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void showsTheConfigAndTheTopGoodsPageByPage() throws Exception {
		SeckillActivity activity = openFromLauncher();
		LinearLayout tabs = activity.findViewById(R.id.ll_cates);
		RecyclerView top = activity.findViewById(R.id.rv_top);
		// Waits for three category tabs, a first top page of four goods, and at least one laid-out
		// row.
		TestServer.await(() -> tabs.getChildCount() == 3 && count(top) == 4 && top.getChildCount() > 0);
		assertEquals("限时秒杀", text(activity.getWindow().getDecorView(), R.id.tv_seckill_title));
		assertEquals("美食", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("海南香蕉", text(top.getChildAt(0), R.id.tv_title));
		assertEquals("马上抢", text(top.getChildAt(0), R.id.btn_at_once));
		assertNoWaitDialog();
		// The first top row's button must open the store screen with store 12 and goods 201 and no
		// sort_id.
		top.getChildAt(0).findViewById(R.id.btn_at_once).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewKDOrderActivity_NewVison.class.getName(), store.getComponent().getClassName());
		assertEquals("12", store.getStringExtra("store_id"));
		assertEquals("201", store.getStringExtra("goods_id"));
		assertFalse(store.hasExtra("sort_id"));

		// Scrolling far right loads the next top page, bringing the count to 6. Scrolling again to
		// the end must not load any more.
		top.scrollBy(10000, 0);
		TestServer.await(() -> count(top) == 6);
		top.scrollBy(10000, 0);
		TestServer.await(() -> !top.canScrollHorizontally(1));
		// The pause gives a stray extra page request time to land before the count is checked
		// again.
		Thread.sleep(200);
		TestServer.await(() -> count(top) == 6);
		assertNoWaitDialog();
	}

	@Test
	public void eachCategoryShowsItsGoodsPageByPage() throws Exception {
		SeckillActivity activity = openFromLauncher();
		// Categories 1, 2 and 3 start with 4, 3 and 2 goods.
		TestServer.await(() -> count(goodsOf(activity, "1")) == 4 && count(goodsOf(activity, "2")) == 3
				&& count(goodsOf(activity, "3")) == 2);
		RecyclerView food = goodsOf(activity, "1");
		TestServer.await(() -> food.getChildCount() > 0);
		assertEquals("好味餐厅", text(food.getChildAt(0), R.id.tv_title));
		assertEquals("招牌烧鹅饭", text(food.getChildAt(0), R.id.tv_good_name));

		// Scrolling down loads category 1's second page, for 6 goods in all.
		food.scrollBy(0, 10000);
		TestServer.await(() -> count(food) == 6);
		assertNoWaitDialog();
	}

	@Test
	public void anUnknownCategoryShowsTheServersMessage() throws Exception {
		SeckillActivity activity = openFromLauncher();
		// A fragment for category 99 is added directly because no tab leads to it. The server's
		// error text must reach a toast.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, SeckillGoodsFragment.newInstance("99")).commitNow();
		TestServer.await(() -> "没有这个秒杀分类 99".equals(ShadowToast.getTextOfLatestToast()));
		assertNoWaitDialog();
	}

	@Test
	public void buyNowOpensTheStoreWithTheRowsIds() throws Exception {
		SeckillActivity activity = openFromLauncher();
		TestServer.await(() -> count(goodsOf(activity, "1")) == 4 && goodsOf(activity, "1").getChildCount() > 0);
		goodsOf(activity, "1").getChildAt(0).findViewById(R.id.btn_at_once).performClick();

		// A category row's button passes its category as sort_id, unlike the top row tested
		// earlier.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewKDOrderActivity_NewVison.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", intent.getStringExtra("store_id"));
		assertEquals("101", intent.getStringExtra("goods_id"));
		assertEquals("1", intent.getStringExtra("sort_id"));
		// The store screen is then built from that intent to check that its store name loads; the
		// name is printed, not asserted.
		TextView store = Robolectric.buildActivity(NewKDOrderActivity_NewVison.class, intent).setup().get()
				.findViewById(R.id.tv_store_name);
		TestServer.await(() -> store.getText().length() > 0);
		System.out.println("Store screen shows: " + store.getText());
	}
}
