package com.alleFen.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleFen.bean.MemberOrder;
import com.alleFen.mvp.presenter.MemberOrderPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.util.DividerLine;

import java.util.List;

/** My member orders, newest first. */
public class MemberOrderActivity extends BaseMvpActivity {

	private final MemberOrderPresenter presenter = new MemberOrderPresenter();
	private final BaseQuickAdapter<MemberOrder, BaseViewHolder> adapter =
			new BaseQuickAdapter<MemberOrder, BaseViewHolder>(R.layout.item_member_order, null) {
				@Override
				protected void convert(BaseViewHolder helper, MemberOrder item) {
					helper.setText(R.id.tv_order_sn, SHTApp.getForeign("订单号：") + item.order_sn)
							.setText(R.id.tv_order_card, item.card_name + "  " + SHTApp.currency_symbol + item.amount)
							.setText(R.id.tv_order_time, item.add_time + "  " + item.status);
				}
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_order);
		RecyclerView list = findViewById(R.id.rv_orders);
		list.setLayoutManager(new LinearLayoutManager(this));
		DividerLine line = new DividerLine(DividerLine.VERTICAL);
		line.setSize(2);
		line.setColor(Color.LTGRAY);
		list.addItemDecoration(line);
		list.setAdapter(adapter);
		presenter.attachView(this);
		presenter.myOrder();
	}

	public void setOrderList(List<MemberOrder> orders) {
		adapter.setNewData(orders);
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}
}
