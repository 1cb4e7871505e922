/*
 * Binds one CateGood into a seckill list row. It parses the item's string fields with NumberUtils,
 * then fills the discount, image, names, stock hint, delivery and price views. BaseQuickAdapter
 * reuses rows, so every optional view is set to VISIBLE or GONE in both branches. That way a
 * reused row never keeps the last item's state. The buy button opens NewKDOrderActivity_NewVison
 * with the row's ids.
 */
package com.alleFen.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.galdatec.lifepass.activity.NewKDOrderActivity_NewVison
import com.galdatec.lifepass.util.GlideRoundTransform
import com.alleFen.bean.CateGood
import com.alleFen.utils.NumberUtils

class SeckillCateGoodAdapter(layoutResId:Int, data:List<CateGood>):BaseQuickAdapter<CateGood, BaseViewHolder>(layoutResId, data) {
	/**
	 * item is force-unwrapped, so a null item throws here.
	 */
	override fun convert(helper:BaseViewHolder, item:CateGood?) {
//         折扣
		val discount = NumberUtils.string2double(item!!.discount_number)
		// The label shows only for values strictly between 0 and 10. For example "8.5" shows,
		// while "10", "0" or anything string2double turns into 0 or less is hidden.
		if (!(discount > 0 && discount < 10)) {
			val tvDiscount = helper.getView<TextView>(R.id.tv_discount)
			tvDiscount.visibility = View.GONE
		} else {
			helper.getView<TextView>(R.id.tv_discount).visibility = View.VISIBLE
			// When isInteger accepts the string, it is printed through string2Int with no decimal
			// part. Otherwise the double's toString is used, e.g. 8.5 gives "8.5".
			if (NumberUtils.isInteger(item.discount_number)) {
				helper.setText(R.id.tv_discount,
						NumberUtils.string2Int(item.discount_number).toString() + SHTApp.getForeign("折"))
			} else {
				helper.setText(R.id.tv_discount,
						NumberUtils.string2double(item.discount_number).toString() + SHTApp.getForeign("折"))
			}
		}
		//         图标
		Glide.with(mContext)
				.load(item.product_image)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(CenterCrop(mContext), GlideRoundTransform(mContext, 6))
				.into(helper.getView<ImageView>(R.id.iv_icon))
//         店铺名
		helper.setText(com.pigo2o.tools.R.id.tv_title, item.store_name)
//         商品名
		helper.setText(R.id.tv_good_name, item.product_name)
//         剩余数量提示
		val stockNum = NumberUtils.string2Int(item.stock_num)
		val tvLeftNum = helper.getView<TextView>(R.id.tv_left_num)
		// The hint appears only for 1 to 10 left: 3 shows it, 0 or 11 hides it.
		if (1 <= stockNum && 10 >= stockNum) {
			tvLeftNum.text = SHTApp.getForeign("仅\u5269" + stockNum + "份")
			tvLeftNum.visibility = View.VISIBLE
		} else {
			tvLeftNum.visibility = View.GONE
		}
//         配送时间与配送费
		helper.setText(R.id.tv_deliver_time,
				SHTApp.getForeign(item.delivery_time + item.delivery_time_type))
		// A zero or negative fee shows the fixed free-delivery text, which does not pass through
		// getForeign like the other labels.
		if (NumberUtils.string2double(item.delivery_money) <= 0.0) {
			helper.setText(R.id.tv_deliver_money, "免配送费")
		} else {
			helper.setText(R.id.tv_deliver_money,
					SHTApp.getForeign("配送" + SHTApp.currency_symbol + item.delivery_money))
		}
//         价格
		val price = NumberUtils.string2double(item.price)
		val product_price = NumberUtils.string2double(item.product_price)
		helper.setText(R.id.tv_money_unit, SHTApp.currency_symbol)
		// The price is shown as the raw string; the parsed doubles only drive the comparison
		// below.
		helper.setText(R.id.tv_price, item.price)
		val tvOriPrice = helper.getView<TextView>(R.id.tv_ori_price)
//         原价高于现价时显示划线原价
		if (product_price > price) {
			// The struck-through original price shows only when it is higher, e.g. 20 against 15;
			// equal prices hide it.
			tvOriPrice.text = SHTApp.currency_symbol + item.product_price
			tvOriPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
			tvOriPrice.visibility = View.VISIBLE
		} else {
			tvOriPrice.visibility = View.GONE
		}
//         抢
		helper.setText(R.id.btn_at_once, SHTApp.getForeign("马上抢"))
		helper.addOnClickListener(R.id.btn_at_once)
		helper.getView<Button>(R.id.btn_at_once).setOnClickListener { v->
			val intent = Intent(mContext, NewKDOrderActivity_NewVison::class.java)
			// store_id and sort_id are sent as strings, goods_id as it is.
			intent.putExtra("store_id", item.store_id.toString())
			intent.putExtra("goods_id", item.goods_id)
			intent.putExtra("sort_id", item.sort_id.toString())
			mContext.startActivity(intent)
		}

	}

}
