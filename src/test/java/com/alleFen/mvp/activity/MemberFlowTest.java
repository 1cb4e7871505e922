/*
 * Robolectric tests that drive the login, membership card and member order screens as real
 * activities against a stub server started before each test and stopped after it. Screens are
 * always opened from the launcher's intents. Waits go through TestServer.await because responses
 * arrive off the test's own flow. Assertions compare what is shown with the server's data and
 * sessions rather than fixed values. Login state is read from SHTApp's static fields and
 * userStore, and carries from one step to the next within a test.
 */
package com.alleFen.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.activity.LoginActivity;
import com.galdatec.lifepass.stubserver.StubServer;
import com.galdatec.lifepass.util.DividerLine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, the membership card and the member orders, each opened from LauncherActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MemberFlowTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** taps the launcher's entry and starts the screen it asks for */
	private <T extends Activity> T open(String label, Class<T> type) {
		// Asks the launcher for the intent behind a label and checks that it targets the expected
		// class before the screen is built and taken through setup.
		Intent intent = TestServer.fromLauncher(label);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private LoginActivity login(String phone, String password) {
		// Fills in the phone and password and taps login. It does not wait, so callers either idle
		// the looper or await finishing.
		LoginActivity login = open("登录", LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private JsonArray orders() {
		// The orders the stub server has recorded, so checks follow what the screens actually
		// sent.
		return server.data.getAsJsonObject("member").getAsJsonArray("orders");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void loginGivesTheTicketAndAnEmptyPasswordIsRefused() throws Exception {
		// An empty password must be refused on the device: a toast is shown, the screen stays
		// open, and no server session is created. Idling the main looper lets the toast appear.
		LoginActivity login = login("13800001234", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertTrue(server.sessions.isEmpty());
		login.onBackPressed();
		// Backing out reports result code 110. A successful login below reports 120, with the
		// ticket in the result intent.
		assertEquals(110, shadowOf(login).getResultCode());

		login = login("13800001234", "secret");
		TestServer.await(login::isFinishing);
		assertEquals(120, shadowOf(login).getResultCode());
		String ticket = shadowOf(login).getResultIntent().getStringExtra("ticket");
		JsonObject user = server.sessions.get(ticket);
		// The ticket must land both in SHTApp's static fields and in userStore, with uid and
		// nickname taken from the server's session for that ticket.
		assertEquals(ticket, SHTApp.ticket);
		assertEquals("13800001234", SHTApp.phone);
		assertEquals(ticket, SHTApp.userStore.getString("ticket", null));
		assertEquals(user.get("uid").getAsString(), SHTApp.userStore.getString("uid", null));
		assertEquals(user.get("nickname").getAsString(), SHTApp.userStore.getString("nickname", null));
		assertEquals("13800001234", SHTApp.userStore.getString("phone", null));
	}

	@Test
	public void theCardIsBoughtAndTheOrdersListNewestFirst() throws Exception {
		LoginActivity login = login("13800001234", "secret");
		TestServer.await(login::isFinishing);

		MemberCardActivity card = open("会员卡", MemberCardActivity.class);
		// Waits for the card name to load before comparing it with the card the server holds.
		TestServer.await(() -> !text(card.getWindow().getDecorView(), R.id.tv_card_name).isEmpty());
		JsonObject served = server.data.getAsJsonObject("member").getAsJsonObject("card");
		assertEquals(served.get("name").getAsString(), text(card.getWindow().getDecorView(), R.id.tv_card_name));
		assertEquals("¥" + served.get("price").getAsString(), text(card.getWindow().getDecorView(), R.id.tv_card_price));
		// Buys twice. Each time it waits until the server holds one more order and the screen
		// shows that order's number; the loop count is copied to a final local for the lambda.
		for (int bought = 1; bought <= 2; bought++) {
			card.findViewById(R.id.btn_buy).performClick();
			final int count = bought;
			TestServer.await(() -> orders().size() == count
					&& text(card.getWindow().getDecorView(), R.id.tv_order).contains(orders().get(count - 1).getAsJsonObject().get("order_sn").getAsString()));
		}
		// Index 1 is the second purchase, which the list must show first.
		String newest = orders().get(1).getAsJsonObject().get("order_sn").getAsString();

		MemberOrderActivity list = open("会员订单", MemberOrderActivity.class);
		RecyclerView rows = list.findViewById(R.id.rv_orders);
		TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
		assertTrue(rows.getItemDecorationAt(0) instanceof DividerLine);
		// An explicit measure and layout at 720 by 1280 px create the rows, so the first child can
		// be read.
		rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 720, 1280);
		assertEquals("订单号：" + newest, text(rows.getChildAt(0), R.id.tv_order_sn));

		// another user has no orders: the list comes back empty
		login = login("13900005678", "secret");
		TestServer.await(login::isFinishing);
		boolean[] answered = {false};
		// An empty list gives no visible change to wait for, so the test listens for the finished
		// orders request instead.
		RequestQueue.RequestFinishedListener<Object> done = request -> answered[0] |= request.getUrl().endsWith("api/member/orders");
		SHTApp.getHttpQueue().addRequestFinishedListener(done);
		list = open("会员订单", MemberOrderActivity.class);
		TestServer.await(() -> answered[0]);
		// Removed so the listener does not outlive this step on the shared queue.
		SHTApp.getHttpQueue().removeRequestFinishedListener(done);
		assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_orders)).getAdapter().getItemCount());
	}

	@Test
	public void withoutATicketTheServersRefusalReachesTheToast() throws Exception {
		// Without a login, buying must surface the server's refusal as a toast and record no
		// order.
		MemberCardActivity card = open("会员卡", MemberCardActivity.class);
		card.findViewById(R.id.btn_buy).performClick();
		TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, orders().size());

		// Clearing toasts makes the next wait see only a toast from the orders screen, not the
		// earlier one.
		ShadowToast.reset();
		open("会员订单", MemberOrderActivity.class);
		TestServer.await(() -> ShadowToast.showedCustomToast("请先登录", android.R.id.message));
	}
}
