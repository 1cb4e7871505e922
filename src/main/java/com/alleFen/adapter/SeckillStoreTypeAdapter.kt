/*
 * Binds a CateGood into a row variant that loads images with Universal Image Loader instead of
 * Glide. It shows discount, names, stock, delivery and prices, and checks a range only on stock.
 * One ImageLoader is kept for all rows. Item clicks go through setOnItemClick, which reads the ids
 * from data at the clicked position and starts NewKDOrderActivity_NewVison.
 */
package com.alleFen.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.galdatec.lifepass.activity.NewKDOrderActivity_NewVison
import com.alleFen.bean.CateGood
import com.nostra13.universalimageloader.core.ImageLoader

class SeckillStoreTypeAdapter(layoutResId:Int, data:List<CateGood>):BaseQuickAdapter<CateGood, BaseViewHolder>(layoutResId, data) {
	private val imageLoader:ImageLoader
	
	init {
		// getInstance returns the library's shared loader; it is taken once and reused by every
		// convert call.
		imageLoader = ImageLoader.getInstance()
	}
	
	override fun convert(helper:BaseViewHolder, item:CateGood?) {
		// item!! throws on a null item; the discount text has no range check.
		helper.setText(R.id.tv_discount, SHTApp.getForeign(item!!.discount_number + "折优惠"))
		/*图标*/
		val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
		imageLoader.displayImage(item.product_image, iv_icon, SHTApp.options_cacheOnDiscWithRound)
		helper.setText(com.pigo2o.tools.R.id.tv_title, item.store_name)
		helper.setText(R.id.tv_good_name, item.product_name)
		var stockNum = 0
		try {
			// parseInt throws on null or non-numeric text, and the catch leaves stockNum at 0.
			stockNum = Integer.parseInt(item.stock_num)
		} catch (e:Exception) {
			// 非数字时保持 0
		}
		
		// Above 10, the rl_tips block is hidden and tv_left_num is shown. At 10 or less, including
		// 0 from a failed parse such as "abc", it is the reverse and tv_left is written.
		if (stockNum > 10) {
			val rl_tips = helper.getView<RelativeLayout>(R.id.rl_tips)
			rl_tips.visibility = View.GONE
			val tv_left_num = helper.getView<TextView>(R.id.tv_left_num)
			tv_left_num.visibility = View.VISIBLE
			helper.setText(R.id.tv_left_num, SHTApp.getForeign("仅剩" + stockNum + "份"))
		} else {
			val rl_tips = helper.getView<RelativeLayout>(R.id.rl_tips)
			rl_tips.visibility = View.VISIBLE
			val tv_left_num = helper.getView<TextView>(R.id.tv_left_num)
			tv_left_num.visibility = View.GONE
			
			helper.setText(R.id.tv_left, SHTApp.getForeign("最后" + stockNum + "份"))
		}
		helper.setText(R.id.tv_deliver_time, SHTApp.getForeign(item.delivery_time + item.delivery_time_type))
		// The fee is always shown with the currency symbol, even when it is zero.
		helper.setText(R.id.tv_deliver_money, SHTApp.getForeign("配送" + SHTApp.currency_symbol + item.delivery_money))
		helper.setText(R.id.tv_price, SHTApp.currency_symbol + item.price)
		
		val tv_ori_price = helper.getView<TextView>(R.id.tv_ori_price)
		// The original price is always shown struck through, with no comparison against price.
		tv_ori_price.text =SHTApp.currency_symbol + item.product_price
		tv_ori_price.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
		
		
		helper.setText(R.id.btn_at_once, SHTApp.getForeign("马上抢"))
	}
	
	
	override fun setOnItemClick(v:View?, position:Int) {
		// The base handler runs first, then the order screen starts with store_id and sort_id as
		// strings.
		super.setOnItemClick(v, position)
		val intent = Intent(mContext, NewKDOrderActivity_NewVison::class.java)
		intent.putExtra("store_id", data[position].store_id.toString())
		intent.putExtra("goods_id", data[position].goods_id)
		intent.putExtra("sort_id", data[position].sort_id.toString())
		mContext.startActivity(intent)
	}
}
