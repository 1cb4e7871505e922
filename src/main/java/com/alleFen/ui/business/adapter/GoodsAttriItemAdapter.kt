/*
 * Binds one attribute value per cell, sizing each cell to a fifth of the padded screen width and
 * toggling a selection marker from isSelect.
 */
package com.alleFen.ui.business.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.alleFen.ui.business.bean.AttriItemBean

class GoodsAttriItemAdapter(layoutResId: Int, data: List<AttriItemBean>) : BaseQuickAdapter<AttriItemBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AttriItemBean) {
        var padding = SizeUtils.dp2px(64f)
        // Example: on a 1080 px screen where 64 dp is 192 px (3x density), width is (1080 - 192) /
        // 5 = 177 px after integer division.
        var width = (SHTApp.screenWidth - padding) / 5
        var tvValue = helper.getView<TextView>(R.id.tv_value)
        tvValue.layoutParams.width = width
        helper.setText(R.id.tv_value, item.value)
        if (item.isSelect) {
            helper.setGone(R.id.iv_select, true)
        } else {
            helper.setGone(R.id.iv_select, false)
        }
    }

}
