/*
 * Binds one TopGood into a seckill row: stock hint, image, goods name, price, discount label and a
 * buy button that starts NewKDOrderActivity_NewVison. Values arrive as strings and are parsed with
 * NumberUtils only where a range or comparison needs a number. Optional views are set in both
 * VISIBLE and GONE branches because BaseQuickAdapter reuses rows.
 */
package com.alleFen.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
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
import com.galdatec.lifepass.userdefineview.GlideRoundTransform
import com.alleFen.bean.TopGood
import com.alleFen.utils.NumberUtils

class SeckillStoreAdapter(layoutResId:Int, data:List<TopGood>):BaseQuickAdapter<TopGood, BaseViewHolder>(layoutResId, data) {
	override fun convert(helper:BaseViewHolder, item:TopGood?) {
		//         仅剩数量提示
		val stockNum = NumberUtils.string2Int(item!!.stock_num)
		if (1 <= stockNum && 10 >= stockNum) {
			helper.setText(R.id.tv_store,
					SHTApp.getForeign("仅剩") + item.stock_num + SHTApp.getForeign("份"))
			val tvStore = helper.getView<TextView>(R.id.tv_store)
			tvStore.visibility = View.VISIBLE
		} else {
			val tvStore = helper.getView<TextView>(R.id.tv_store)
			tvStore.visibility = View.GONE
		}
		val icon = helper.getView<ImageView>(R.id.iv_icon)
		// Glide keeps the source image in its disk cache, then center-crops it before the rounded
		// transform.
		Glide.with(mContext)
				.load(item.product_image)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(CenterCrop(mContext), GlideRoundTransform(mContext, 6))
				.into(icon)
		//         商品名
		helper.setText(com.pigo2o.tools.R.id.tv_title, item.product_name)
		//         价格
		helper.setText(R.id.tv_money_unit, SHTApp.currency_symbol)
		// The raw price string is shown; the parsed values below serve only the comparison.
		helper.setText(R.id.tv_price, item.price)

		val price = NumberUtils.string2double(item.price)
		val product_price = NumberUtils.string2double(item.product_price)
		val tv_ori_price = helper.getView<TextView>(R.id.tv_ori_price)
		// For example, price 15 and product_price 20 shows the struck-through 20 after the
		// currency symbol; an equal or lower original price hides it.
		if (price < product_price) {
			tv_ori_price.visibility = View.VISIBLE
			tv_ori_price.text = SHTApp.currency_symbol + item.product_price
			tv_ori_price.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
		} else {
			tv_ori_price.visibility = View.GONE
		}

		if (NumberUtils.isInteger(item.discount_number)) {
			helper.setText(R.id.tv_discount,
					NumberUtils.string2Int(item.discount_number).toString() + SHTApp.getForeign("折"))
		} else {
			helper.setText(R.id.tv_discount,
					NumberUtils.string2double(item.discount_number).toString() + SHTApp.getForeign("折"))
		}

		helper.setText(R.id.tv_discount, item.discount_number + SHTApp.getForeign("折"))
		//         抢
		helper.setText(R.id.btn_at_once, SHTApp.getForeign("马上抢"))
		// opens the store page on this goods, as a category row does; a top goods has no sort_id
		helper.getView<View>(R.id.btn_at_once).setOnClickListener {
			val intent = Intent(mContext, NewKDOrderActivity_NewVison::class.java)
			// store_id is put in as its own type, without toString.
			intent.putExtra("store_id", item.store_id)
			intent.putExtra("goods_id", item.goods_id)
			mContext.startActivity(intent)
		}
	}
}
