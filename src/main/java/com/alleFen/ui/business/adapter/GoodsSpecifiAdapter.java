package com.alleFen.ui.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.model.OrderUnitFatherModel;
import com.galdatec.lifepass.model.OrderUnitSonModel;
import com.galdatec.lifepass.userdefineview.FlowLayout;

import java.util.List;

/** One row per spec group, its values as tags; one value per group is chosen. */
public class GoodsSpecifiAdapter extends BaseQuickAdapter<OrderUnitFatherModel, BaseViewHolder> {

	public interface OnSpecifiClickListener {
		void clickSpecifi();
	}

	private OnSpecifiClickListener listener;

	public GoodsSpecifiAdapter(int layoutResId, List<OrderUnitFatherModel> data) {
		super(layoutResId, data);
	}

	public void setOnSpecifiClickListener(OnSpecifiClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder helper, final OrderUnitFatherModel item) {
		helper.setText(R.id.tv_specifi_name, item.name);
		final FlowLayout flow = helper.getView(R.id.fl_specifi);
		flow.removeAllViews();
		for (int i = 0; i < item.list.size(); i++) {
			final OrderUnitSonModel son = item.list.get(i);
			View tag = LayoutInflater.from(mContext).inflate(R.layout.item_flow_specifi_or_attri_goods, null);
			flow.addView(tag);
			final int index = i;
			tag.setOnClickListener(v -> {
				if (son.isSelect) {
					return;
				}
				for (int j = 0; j < item.list.size(); j++) {
					item.list.get(j).isSelect = j == index;
					flow.getChildAt(j).findViewById(R.id.iv_hook).setVisibility(j == index ? View.VISIBLE : View.GONE);
				}
				if (listener != null) {
					listener.clickSpecifi();
				}
			});
			((TextView) tag.findViewById(R.id.tv_value)).setText(son.name);
			tag.findViewById(R.id.iv_hook).setVisibility(son.isSelect ? View.VISIBLE : View.GONE);
		}
	}
}
