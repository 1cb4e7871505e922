/*
 * Renders each option group of a product as a row whose values are tags in a flow layout, and lets
 * the user tick values within the group's limit. convert rebuilds the tags from the model each
 * time a row is bound. getView inflates one tag and draws its tick from the value's isSelect flag.
 * Each tag's click handler updates both the model flag and the tick icons, so they stay in step.
 * The group's num field sets the rule: 1 means single choice, a larger value caps the ticks, and
 * below 1 blocks new ticks.
 */
package com.alleFen.ui.business.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.galdatec.lifepass.model.PeiCanModel
import com.galdatec.lifepass.userdefineview.FlowLayout
import com.alleFen.ui.business.bean.AttriItemBean
import com.alleFen.utils.ListUtil
import com.star.baselibrary.util.SizeUtils

class GoodsAttriAdapter(layoutResId: Int, data: List<PeiCanModel>) : BaseQuickAdapter<PeiCanModel, BaseViewHolder>(layoutResId, data) {

    /**
     * Set at the start of every convert, so getView must only be called after that.
     */
    private lateinit var inflater: LayoutInflater
    private var listener: OnAttriClickListener? = null

    override fun convert(helper: BaseViewHolder, item: PeiCanModel) {
        inflater = LayoutInflater.from(mContext)
        helper.setText(R.id.tv_attri_name, item.name)
        var flAttr = helper.getView<FlowLayout>(R.id.fl_label)
        // Old tags are removed first, so a group without values shows none.
        flAttr.removeAllViews()
        if (ListUtil.notEmpty(item.list)) {
            for (index in item.list.indices) {
                var bean = item.list[index]
                var view = getView(bean)
                flAttr.addView(view)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Deselecting: in a single-choice group (num 1) the ticked value cannot be
                        // cleared, so one value always stays chosen.
                        if (bean.isSelect) {
                            if (item.num == 1) {
                                return
                            }
                            item.list[index].isSelect = false
                            var ivHook = view.findViewById<ImageView>(R.id.iv_hook)
                            ivHook.visibility = View.GONE
                        } else {
                            if (item.num < 1) {
                                return
                            }
                            // Counts ticks from the model rather than the views, so the limit
                            // holds across rebinds.
                            var selectedCount: Int = 0
                            for (value in item.list) {
                                if (value.isSelect) {
                                    selectedCount++
                                }
                            }
                            // Example: with num 3 and three values already ticked, a fourth tap
                            // shows the limit toast and changes nothing; single-choice groups skip
                            // this check and switch instead.
                            if (selectedCount >= item.num && item.num != 1) {
                                ToastUtils.showShort(SHTApp.getForeign("最多选择") + item.num + SHTApp.getForeign("个"))
                                return
                            }
                            // Single choice: the tapped value becomes the only selected one, and
                            // every tag's tick is refreshed by position, which relies on child i
                            // matching list entry i.
                            if (item.num == 1) {
                                for (k in item.list.indices) {
                                    item.list[k].isSelect = k == index
                                }
                                for (i in 0 until flAttr.childCount) {
                                    if (i == index) {
                                        var childAt = flAttr.getChildAt(i)
                                        var ivHook = childAt.findViewById<ImageView>(R.id.iv_hook)
                                        ivHook.visibility = View.VISIBLE
                                    } else {
                                        var childAt = flAttr.getChildAt(i)
                                        var ivHook = childAt.findViewById<ImageView>(R.id.iv_hook)
                                        ivHook.visibility = View.GONE
                                    }
                                }
                            } else {
                                item.list[index].isSelect = true
                                // Only the tapped tag changes, since the other tags keep their
                                // ticks.
                                for (i in 0 until flAttr.childCount) {
                                    if (i == index) {
                                        var childAt = flAttr.getChildAt(i)
                                        var ivHook = childAt.findViewById<ImageView>(R.id.iv_hook)
                                        ivHook.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun getView(attriItemBean: AttriItemBean): View {
        // Inflated with a null parent, so the layout's root params are not applied until it is
        // added to the flow layout.
        var view = inflater.inflate(R.layout.item_flow_specifi_or_attri_goods, null)
        var tvValue = view.findViewById<TextView>(R.id.tv_value)
        tvValue.text = attriItemBean.value
        // Each tag gets its own background with a fixed fill colour and 4 dp corners.
        var drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        var color = "#f6f6f6"
        try {
            drawable.setColor(Color.parseColor(color))
        } catch (e: Exception) {
        }
        tvValue.background = drawable

        // The initial tick mirrors the model, so rebound rows keep earlier choices.
        if (attriItemBean.isSelect) {
            var ivHook = view.findViewById<ImageView>(R.id.iv_hook)
            ivHook.visibility = View.VISIBLE
        } else {
            var ivHook = view.findViewById<ImageView>(R.id.iv_hook)
            ivHook.visibility = View.GONE
        }

        return view
    }

    fun setOnAttriClickListener(listener: OnAttriClickListener) {
        this.listener = listener
    }

    interface OnAttriClickListener {
        fun clickAttri()
    }

}
