package com.alleFen.mvp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alleFen.bean.MemberOrder;
import com.alleFen.bean.MembershipCard;
import com.alleFen.mvp.presenter.MemberCardPresenter;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;

/** The membership card from the server, and buying it. */
public class MemberCardActivity extends BaseMvpActivity {

	private final MemberCardPresenter presenter = new MemberCardPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card);
		presenter.attachView(this);
		findViewById(R.id.btn_buy).setOnClickListener(v -> presenter.saveOrder());
		presenter.getMembershipCard();
	}

	public void setMembershipCard(MembershipCard card) {
		((TextView) findViewById(R.id.tv_card_name)).setText(card.name);
		((TextView) findViewById(R.id.tv_card_price)).setText(SHTApp.currency_symbol + card.price);
		((TextView) findViewById(R.id.tv_card_content)).setText(card.content);
		((TextView) findViewById(R.id.tv_card_validity)).setText(SHTApp.getForeign("有效期：") + card.validity);
	}

	public void saveSuccess(MemberOrder order) {
		((TextView) findViewById(R.id.tv_order)).setText(SHTApp.getForeign("订单号：") + order.order_sn + "\n"
				+ order.card_name + "  " + SHTApp.currency_symbol + order.amount + "  " + order.status);
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}
}
