/*
 * Signs a user in by phone and password. It stores the returned ticket, uid, phone and nickname in
 * SHTApp.userStore, copies ticket and phone into SHTApp's statics, then finishes back to the
 * caller. An empty field stops the login with a toast before any request is sent.
 */
package com.galdatec.lifepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.util.ToastUtils;
import com.google.gson.JsonObject;

/** Sign-in: ends with result 120 and the extra "ticket" after a login, with 110 when left without one. */
public class LoginActivity extends AppCompatActivity {

	private EditText etPhone;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Set first so that leaving with back before a login still returns 110; a successful login
		// replaces it with 120.
		setResult(110);
		etPhone = findViewById(R.id.et_phone);
		etPassword = findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(v -> login());
	}

	private void login() {
		// The phone is trimmed but the password is not, so spaces in a password are kept.
		String phone = etPhone.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, SHTApp.getForeign("请输入手机号"));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, SHTApp.getForeign("请输入密码"));
			return;
		}
		NetService.getInstance(this).login(phone, password, new HttpResultSubscriber<JsonObject>() {
			@Override
			public void onSuccess(JsonObject user) {
				// Expects ticket, uid, phone and nickname in the answer; Gson's get returns null
				// for a missing key, and getAsString on it throws.
				String ticket = user.get("ticket").getAsString();
				SHTApp.userStore.putString("ticket", ticket).putString("uid", user.get("uid").getAsString())
						.putString("phone", user.get("phone").getAsString())
						.putString("nickname", user.get("nickname").getAsString()).commit();
				// Other code reads these statics at run time. The store keeps the values for the
				// next start, where SHTApp.onCreate loads ticket and phone back.
				SHTApp.ticket = ticket;
				SHTApp.phone = user.get("phone").getAsString();
				setResult(120, new Intent().putExtra("ticket", ticket));
				finish();
			}

			@Override
			public void _onError(int code, String message) {
				ToastUtils.showToast(LoginActivity.this, message);
			}
		});
	}
}
