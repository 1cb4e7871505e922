/*
 * Shows a bottom sheet where the user picks a goods item's spec options, attribute values and a
 * quantity, then confirms. The constructor inflates the layout, wires the buttons, binds the two
 * recycler adapters and fills the view from GoodsDetailBean. Selection is stored as isSelect flags
 * on the model's own spec and attribute objects. Each spec change re-runs setGoodsInfo, which
 * joins the selected spec ids into a key, reads the matching variant from model.list into
 * goodsModel, and refreshes image, price, stock and quantity. Confirm turns the current state into
 * a KDGoodsModel plus a uniqueness key for the listener. showAtLocation dims the activity window,
 * and the dismiss listener restores it.
 */
package com.alleFen.wighet.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.galdatec.lifepass.model.KDGoodsModel
import com.galdatec.lifepass.model.OrderUnitFatherModel
import com.galdatec.lifepass.model.OrderUnitSonModel
import com.galdatec.lifepass.model.PeiCanModel
import com.galdatec.lifepass.model.TypeModel1
import com.galdatec.lifepass.model.TypeModel2
import com.galdatec.lifepass.util.GlideRoundTransform
import com.galdatec.lifepass.util.JsonUtil
import com.galdatec.lifepass.util.Utils
import com.alleFen.ui.business.adapter.GoodsAttriAdapter
import com.alleFen.ui.business.adapter.GoodsSpecifiAdapter
import com.alleFen.ui.business.bean.AttriItemBean
import com.alleFen.ui.business.bean.GoodsDetailBean
import com.alleFen.ui.business.bean.GoodsModel
import com.alleFen.ui.business.bean.Img
import com.alleFen.utils.ListUtil
import com.star.baselibrary.util.SizeUtils

import kotlinx.android.synthetic.main.item_flow_specifi_or_attri_goods.view.*
import kotlinx.android.synthetic.main.layout_bottom_goods_specifi.view.*

import java.util.ArrayList

/**
 * 规格 属性弹窗
 */
class BottomGoodsSpecifiPopup(
    private val mActivity: Activity, private val model: GoodsDetailBean, private val format: Boolean,
    private val storeImg: String, private val storeName: String,
    private val extraPrice: String, private val startSendMoney: Double
) : PopupWindow(mActivity),
    View.OnClickListener {

    /**
     * @param type 0：不加入购物车也不购买 1：加入购物车 2：立即购买
     */
    fun setType(type: Int) {
        // The stored type is passed unchanged to clickComfirm; any value other than 0, 1 or 2 is
        // stored but leaves the button label as it was.
        this.type = type
        when (type) {
            0 -> bottomView.tv_comfirm.text = SHTApp.getForeign("确定")
            1 -> bottomView.tv_comfirm.text = SHTApp.getForeign("加入购物车")
            2 -> bottomView.tv_comfirm.text = SHTApp.getForeign("马上购买")
        }
    }

    /**
     * Defaults to 0, which matches the label that init puts on tv_comfirm.
     */
    private var type = 0
    private val inflater: LayoutInflater
    private var bottomView: View
    private var listener: OnPopClickListener? = null
    /**
     * Toggled by tv_unfold: false keeps the last spec group's flow layout on one line, true
     * expands it.
     */
    private var isUnfold = false
    /**
     * The host activity's window; its attributes in lp are changed to dim the screen while the
     * popup is open.
     */
    private val window: Window
    private val lp: WindowManager.LayoutParams
    /**
     * Holds every spec group except the last, and is filled only when there are two or more
     * groups; the last group is drawn as chips in flow_layout.
     */
    private val specifiList = ArrayList<OrderUnitFatherModel>()
    /**
     * Holds the same property objects as model.properties_list once setGoodsInfo has rebuilt their
     * value lists.
     */
    private val attriList = ArrayList<PeiCanModel>()
    private val specifiLayoutManager: LinearLayoutManager
    private val attriLayoutManager: LinearLayoutManager
    private val specifiAdapter: GoodsSpecifiAdapter
    private val attriAdapter: GoodsAttriAdapter
    /**
     * Image sent with the cart entry; starts as the goods image and is replaced by the selected
     * variant's image when one can be read.
     */
    private var goodImg: String? = model.image
    /**
     * The variant for the current spec selection, parsed from model.list; stays null while the
     * goods has no selected spec ids.
     */
    private var goodsModel: GoodsModel? = null
    /**
     * Filled by getChooseAttribute with property id mapped to "1"; it is not cleared in this
     * class, so keys from earlier confirms remain.
     */
    private val indexMap = hashMapOf<String, String>()
    /**
     * Maps a selected attribute value's text to its index within its property.
     */
    private val indexLitleMap = hashMapOf<String, Int>()
    /**
     * Cleared and refilled by getChooseAttribute, then attached to each KDGoodsModel built by
     * getModel.
     */
    private val myTypeListNew: ArrayList<TypeModel2> = ArrayList()

    /**
     * Order matters here: the adapters need their backing lists, and the views must be wired
     * before setData, because setData runs setGoodsInfo and notifies attriAdapter.
     */
    init {
        inflater = LayoutInflater.from(mActivity)
        window = mActivity.window
        lp = window.attributes

        specifiLayoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        attriLayoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        specifiAdapter = GoodsSpecifiAdapter(R.layout.item_recycler_specifi_goods, specifiList)
        attriAdapter = GoodsAttriAdapter(R.layout.item_recycler_attri_goods, attriList)

        // Inflated without a parent; the popup's own width and height, set below, size the
        // content.
        bottomView = inflater.inflate(R.layout.layout_bottom_goods_specifi, null)
        bottomView.tv_text_num.text = SHTApp.getForeign("数量")
        bottomView.tv_comfirm.text = SHTApp.getForeign("确定")
        bottomView.tv_kefu.text = SHTApp.getForeign("咨询客服")
        bottomView.tv_stockout.text = SHTApp.getForeign("暂时缺货")
        bottomView.tv_comfirm.setOnClickListener(this)
        bottomView.tv_kefu.setOnClickListener(this)
        bottomView.tv_reduce.setOnClickListener(this)
        bottomView.tv_add.setOnClickListener(this)
        bottomView.iv_close.setOnClickListener(this)
        // initView runs before setData so both recycler views already have adapters when setData
        // and setGoodsInfo change their lists. listener is still null here, so no callbacks fire
        // during construction.
        initView()
        setData()
        contentView = bottomView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The sheet takes four fifths of the screen height; for example, a 2000 px screen gives
        // 1600 px.
        height = SHTApp.screenHeight * 4 / 5
        //设置可以获取集点
        isFocusable = true
        //设置弹窗外可点击
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This runs on every dismissal, whether from close, customer service, confirm, an outside
        // touch or back. It restores the full opacity that showAtLocation lowered to 0.5.
        setOnDismissListener {
            //恢复背景透明度
            lp.alpha = 1.0f
            window.attributes = lp
        }
        animationStyle = R.style.bottom_dialog_anim
    }

    private fun initView() {
        // setGoodsInfo reads the isSelect flags from model.spec_list. specifiList holds the same
        // group objects (addAll copies references), so whatever flags are set on those groups are
        // what the refresh sees.
        bottomView.rv_specifi.layoutManager = specifiLayoutManager
        bottomView.rv_specifi.adapter = specifiAdapter
        specifiAdapter.setOnSpecifiClickListener(object :
            GoodsSpecifiAdapter.OnSpecifiClickListener {
            override fun clickSpecifi() {
                setGoodsInfo()
                listener?.clickSpecifi()
            }

        })

        bottomView.rv_attri.layoutManager = attriLayoutManager
        bottomView.rv_attri.adapter = attriAdapter
    }

    private fun setData() {
        // For example, min_num 3 with unit "kg" gives the caption "3kg" followed by the text from
        // getForeign.
        if (model.min_num > 1) {
            bottomView.tv_qigou.visibility = View.VISIBLE
            bottomView.tv_qigou.text =
                "${model.min_num}${model.unit}" + SHTApp.getForeign("起购")
        } else {
            bottomView.tv_qigou.visibility = View.GONE
        }

        // This runs before the chips are built; it only reads the selection flags, so it does not
        // depend on the chip views.
        setGoodsInfo()

        if (model.spec_list != null && model.spec_list.isNotEmpty()) {
            bottomView.csl_specifi_last.visibility = View.VISIBLE

            // With a single group, rv_specifi keeps an empty list and only the last-group chip
            // area is shown.
            if (model.spec_list.size >= 2) {
                //有两组或两组以上规格，放入规格列表，最后一组规格单独处理
                specifiList.clear()
                specifiList.addAll(model.spec_list)
                // For three groups, the first two go to rv_specifi and the third is rendered as
                // chips below.
                specifiList.removeAt(model.spec_list.size - 1)
                specifiAdapter.notifyDataSetChanged()
            }
            // The caption starts with the preselected entry's name, else the first's. An empty last
            // group throws on list[0].
            val orderUnitFatherModel = model.spec_list[model.spec_list.size - 1]
            bottomView.tv_specifi_name_last.text = orderUnitFatherModel.name

            bottomView.tv_specifi_last_selected.text = "已选:" + (orderUnitFatherModel.list.firstOrNull { it.isSelect } ?: orderUnitFatherModel.list[0]).name

            // Clearing first keeps each chip's child index equal to its index in the group's list,
            // which the click handler relies on.
            bottomView.ll_xuanfu.flow_layout.removeAllViews()

            for (i in orderUnitFatherModel.list.indices) {
                val orderUnitSonModel = orderUnitFatherModel.list[i]
                val view = getView(orderUnitSonModel)
                bottomView.ll_xuanfu.flow_layout.addView(view)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clicking a chip that is already selected does nothing, so a chip cannot
                        // be deselected this way.
                        if (!orderUnitSonModel.isSelect) {
                            for (j in orderUnitFatherModel.list.indices) {
                                // Single choice within the group: only index i ends up selected.
                                // For example, clicking the third of four chips leaves flags
                                // false, false, true, false.
                                orderUnitFatherModel.list[j].isSelect = i == j
                            }
                            bottomView.tv_specifi_last_selected.text =
                                "已选:" + orderUnitSonModel.name
                            // Hooks are toggled by child position, which matches list order
                            // because chips were added in that order.
                            for (j in 0 until bottomView.ll_xuanfu.flow_layout.childCount) {
                                if (j == i) {
                                    //选中
                                    bottomView.ll_xuanfu.flow_layout.getChildAt(j).iv_hook.visibility =
                                        View.VISIBLE
                                } else {
                                    //不选
                                    bottomView.ll_xuanfu.flow_layout.getChildAt(j).iv_hook.visibility =
                                        View.GONE
                                }
                            }
                            // The variant is refreshed before the listener is told, so the
                            // listener sees the new price and stock already on screen.
                            setGoodsInfo()
                            listener?.clickSpecifi()
                        }
                    }
                })
            }
            //规格过多时，可以点展开
            bottomView.tv_unfold.setOnClickListener(this)
        } else {
            bottomView.csl_specifi_last.visibility = View.GONE
        }

    }

    /**
     * Builds one chip for a spec value, with text color, a rounded background color and a
     * selection hook taken from the model.
     */
    private fun getView(orderUnitSonModel: OrderUnitSonModel): View {
        val view = inflater.inflate(R.layout.item_flow_specifi_or_attri_goods, null)
        view.tv_value.text = orderUnitSonModel.name
        // Color.parseColor throws on null or unrecognised strings; the exception is swallowed, so
        // the chip keeps the layout's default text color.
        try {
            view.tv_value.setTextColor(Color.parseColor(orderUnitSonModel.text_color))
        } catch (e: Exception) {
        }
        //圆角文字边框设置
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // Corner radius is 4 dp, converted to pixels for the current screen density.
        drawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        try {
            // An unparsable bg_color leaves the drawable without a fill color.
            drawable.setColor(Color.parseColor(orderUnitSonModel.bg_color))
        } catch (e: Exception) {
        }
        view.tv_value.background = drawable
        // The initial hook state mirrors the model flag; later changes are made directly by the
        // chip click handler.
        if (orderUnitSonModel.isSelect) {
            view.iv_hook.visibility = View.VISIBLE
        } else {
            view.iv_hook.visibility = View.GONE
        }
        return view
    }

    /**
     * Refreshes the header, price, limits, stock and quantity from either the selected variant or
     * the base goods, then rebuilds the attribute lists. The quantity is reset on every call, to
     * min_num or 1, or to 0 when sold out. So changing a spec discards any count entered with the
     * plus and minus buttons.
     */
    private fun setGoodsInfo() {
        bottomView.tv_symbol.text = SHTApp.currency_symbol
        val specifiIds = getSpecifiIds()
        // The key is empty only when there are no spec groups or no group has a selected item; the
        // base goods fields are used then.
        if (specifiIds.isNotEmpty()) {
            // If model.list is null, goodsModel keeps its previous value and none of the header,
            // price or stock views change; only the attributes below are rebuilt.
            if (model.list != null) {
                // The variant is keyed by the selected ids joined with "_", for example "12_34".
                // The JSON round trip converts that Gson object into a GoodsModel.
                goodsModel = JsonUtil.objectFromJson(
                    JsonUtil.jsonFromObject(model.list.getAsJsonObject(specifiIds)),
                    GoodsModel::class.java
                )
                // reg_img is either a plain image URL string or an object that is converted to
                // Img. If that conversion fails, the previous image and goodImg stay in place.
                if (goodsModel!!.reg_img is String) {
                    goodImg = goodsModel!!.reg_img as String
                    Glide.with(mActivity)
                        .load(goodsModel!!.reg_img as String)
                        .centerCrop()
                        .bitmapTransform(GlideRoundTransform(mActivity, 3))
                        .into(bottomView.iv_pic)
                } else {
                    try {
                        val img: Img = JsonUtil.objectFromJson(
                            JsonUtil.jsonFromObject(goodsModel!!.reg_img),
                            Img::class.java
                        )
                        goodImg = img.image
                        Glide.with(mActivity)
                            .load(img.image)
                            .centerCrop()
                            .bitmapTransform(GlideRoundTransform(mActivity, 3))
                            .into(bottomView.iv_pic)
                    } catch (e: Exception) {

                    }
                }

                bottomView.tv_title.text = model.name
                bottomView.tv_desc.text = goodsModel!!.spec_val_desc
                bottomView.tv_unit.text = "/" + model.unit
                bottomView.tv_price.text = goodsModel!!.price

                // 每单限购
                if (goodsModel!!.max_num.toInt() > 0) {
                    bottomView.tv_discount_desc.visibility = View.VISIBLE
                    bottomView.tv_discount_desc.text =
                        SHTApp.getForeign("每单限购") + goodsModel!!.max_num + model.unit
                } else {
                    bottomView.tv_discount_desc.visibility = View.GONE
                }

                // The old price is shown struck through only when it is positive and differs from
                // the price. For example, old 12.0 against price 9.9 is shown, and old 9.9 against
                // price 9.9 is hidden.
                if ((goodsModel!!.old_price).toDouble() > 0 && (goodsModel!!.old_price).toDouble() != (goodsModel!!.price).toDouble()) {
                    bottomView.tv_old_price_specifi.visibility = View.VISIBLE
                    bottomView.tv_old_price_specifi.text =
                        SHTApp.currency_symbol + Utils.doubleTrans(
                            (goodsModel!!.old_price).toDouble()
                        )
                    bottomView.tv_old_price_specifi.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    bottomView.tv_old_price_specifi.visibility = View.GONE
                }

                //-1属于无限库存,0属于已售罄
                if (goodsModel!!.stock_num == "-1") {
                    if (model.min_num > 1) {
                        bottomView.tv_num.text = "${model.min_num}"
                    } else {
                        bottomView.tv_num.text = "1"
                    }
                    bottomView.tv_stock.text = SHTApp.getForeign("库存充足")
                    bottomView.tv_comfirm.visibility = View.VISIBLE
                    bottomView.tv_kefu.visibility = View.GONE
                    bottomView.tv_stockout.visibility = View.GONE
                } else if (goodsModel!!.stock_num == "0") {
                    // Sold out: the quantity becomes 0, confirm is hidden, and the
                    // customer-service and stockout views appear.
                    bottomView.tv_num.text = "0"
                    bottomView.tv_stock.text = SHTApp.getForeign("已售罄")
                    bottomView.tv_comfirm.visibility = View.GONE
                    bottomView.tv_kefu.visibility = View.VISIBLE
                    bottomView.tv_stockout.visibility = View.VISIBLE
                } else if (goodsModel!!.stock_num.toInt() <= 10) {
                    if (model.min_num > 1) {
                        bottomView.tv_num.text = "${model.min_num}"
                    } else {
                        bottomView.tv_num.text = "1"
                    }
                    bottomView.tv_stock.text =
                        SHTApp.getForeign("库存剩余") + goodsModel!!.stock_num + model.unit
                    bottomView.tv_comfirm.visibility = View.VISIBLE
                    bottomView.tv_kefu.visibility = View.GONE
                    bottomView.tv_stockout.visibility = View.GONE
                } else {
                    if (model.min_num > 1) {
                        bottomView.tv_num.text = "${model.min_num}"
                    } else {
                        bottomView.tv_num.text = "1"
                    }
                    bottomView.tv_stock.text = SHTApp.getForeign("库存充足")
                    bottomView.tv_comfirm.visibility = View.VISIBLE
                    bottomView.tv_kefu.visibility = View.GONE
                    bottomView.tv_stockout.visibility = View.GONE
                }

                //按当前规格同步各属性的num
                if (ListUtil.notEmpty(goodsModel!!.properties)) {
                    for (i in model.properties_list.indices) {
                        model.properties_list[i].num = goodsModel!!.properties[i].num
                    }
                }
            }
        } else {
            // No variant applies here, so the base image, description, numeric price, limit and
            // stock are used.
            goodImg = model.image
            Glide.with(mActivity)
                .load(model.image)
                .centerCrop()
                .bitmapTransform(GlideRoundTransform(mActivity, 3))
                .into(bottomView.iv_pic)
            bottomView.tv_title.text = model.name
            bottomView.tv_desc.text = model.describe
            bottomView.tv_unit.text = "/" + model.unit
            bottomView.tv_price.text = model.price.toString()

            if (model.max_num > 0) {
                bottomView.tv_discount_desc.visibility = View.VISIBLE
                bottomView.tv_discount_desc.text =
                    SHTApp.getForeign("每单限购") + model.max_num + model.unit
            } else {
                bottomView.tv_discount_desc.visibility = View.GONE
            }

            // These are numeric fields here, unlike the variant's strings. For example, o_price
            // 20.0 with price 15.0 shows the struck-through old price.
            if (model.o_price > 0 && model.o_price != model.price) {
                bottomView.tv_old_price_specifi.visibility = View.VISIBLE
                bottomView.tv_old_price_specifi.text =
                    SHTApp.currency_symbol + Utils.doubleTrans(model.o_price)
                bottomView.tv_old_price_specifi.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                bottomView.tv_old_price_specifi.visibility = View.GONE
            }

            //-1属于无限库存,0属于已售罄
            if (model.stock_num == -1) {
                if (model.min_num > 1) {
                    bottomView.tv_num.text = "${model.min_num}"
                } else {
                    bottomView.tv_num.text = "1"
                }
                bottomView.tv_stock.text = SHTApp.getForeign("库存充足")
                bottomView.tv_comfirm.visibility = View.VISIBLE
                bottomView.tv_kefu.visibility = View.GONE
                bottomView.tv_stockout.visibility = View.GONE
            } else if (model.stock_num == 0) {
                bottomView.tv_num.text = "0"
                bottomView.tv_stock.text = SHTApp.getForeign("已售罄")
                bottomView.tv_comfirm.visibility = View.GONE
                bottomView.tv_kefu.visibility = View.VISIBLE
                bottomView.tv_stockout.visibility = View.VISIBLE
            } else if (model.stock_num <= 10) {
                if (model.min_num > 1) {
                    bottomView.tv_num.text = "${model.min_num}"
                } else {
                    bottomView.tv_num.text = "1"
                }
                if (goodsModel != null) {
                    bottomView.tv_stock.text =
                        SHTApp.getForeign("库存剩余") + goodsModel!!.stock_num + model.unit
                } else {
                    bottomView.tv_stock.text =
                        SHTApp.getForeign("库存剩余") + model.stock_num + model.unit
                }

                bottomView.tv_comfirm.visibility = View.VISIBLE
                bottomView.tv_kefu.visibility = View.GONE
                bottomView.tv_stockout.visibility = View.GONE
            } else {
                if (model.min_num > 1) {
                    bottomView.tv_num.text = "${model.min_num}"
                } else {
                    bottomView.tv_num.text = "1"
                }
                bottomView.tv_stock.text = SHTApp.getForeign("库存充足")
                bottomView.tv_comfirm.visibility = View.VISIBLE
                bottomView.tv_kefu.visibility = View.GONE
                bottomView.tv_stockout.visibility = View.GONE
            }
        }

        //属性默认选中第一项
        if (model.properties_list != null && model.properties_list.isNotEmpty()) {
            // This runs on every refresh. Each property with values gets a fresh list with index 0
            // selected, so an attribute choice is reset whenever the spec changes. A property
            // whose val is null or empty keeps its previous list.
            attriList.clear()
            for (propertiesModel in model.properties_list) {
                val list = arrayListOf<AttriItemBean>()
                if (propertiesModel.`val` != null && propertiesModel.`val`.isNotEmpty()) {
                    for (i in propertiesModel.`val`.indices) {
                        list.add(AttriItemBean(propertiesModel.`val`[i], i == 0))
                    }
                    propertiesModel.list = list
                }
            }
            // attriList shares the property objects with model.properties_list. getAttriIds and
            // getChooseAttribute read selection from model.properties_list, so they see the same
            // flags these rows show.
            attriList.addAll(model.properties_list)
            attriAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 获取已选规格名称，以空格分隔
     */
    private fun getSpecifiStrs(): String {
        // Joins the first selected name of each group with spaces; for example, "Large" and "Red"
        // give "Large Red". A group with nothing selected adds no name, but its separating space
        // is still appended.
        return if (ListUtil.notEmpty(model.spec_list)) {
            val sb = StringBuilder()
            for (i in model.spec_list.indices) {
                if (i > 0) {
                    sb.append(" ")
                }
                val orderUnitFatherModel = model.spec_list[i]
                for (orderUnitSonModel in orderUnitFatherModel.list) {
                    if (orderUnitSonModel.isSelect) {
                        sb.append(orderUnitSonModel.name)
                        break
                    }
                }
            }
            sb.toString()
        } else {
            ""
        }
    }

    /**
     * 获取规格id
     */
    private fun getSpecifiIds(): String {
        // Same walk as getSpecifiStrs, but it joins ids with "_". The result is both the lookup
        // key into model.list and the middle part of the confirm key. For example, ids 12 and 34
        // give "12_34".
        return if (ListUtil.notEmpty(model.spec_list)) {
            val sb = StringBuilder()
            for (i in model.spec_list.indices) {
                if (i > 0) {
                    sb.append("_")
                }
                val orderUnitFatherModel = model.spec_list[i]
                for (orderUnitSonModel in orderUnitFatherModel.list) {
                    if (orderUnitSonModel.isSelect) {
                        sb.append(orderUnitSonModel.id_)
                        break
                    }
                }
            }
            sb.toString()
        } else {
            ""
        }
    }

    /**
     * 获取属性id，每项为 属性id_下标，多项之间用 "_" 连接
     */
    private fun getAttriIds(): String {
        // Each selected value adds "propertyId_index", and "_" is added only once the builder is
        // non-empty. For example, property 7 at index 1 and property 9 at index 0 give "7_1_9_0".
        return if (ListUtil.notEmpty(model.properties_list)) {
            val sb = StringBuilder()
            for (propertiesModel in model.properties_list) {
                for (i in propertiesModel.list.indices) {
                    if (propertiesModel.list[i].isSelect) {
                        if (sb.toString().isNotEmpty()) {
                            sb.append("_")
                        }
                        sb.append("${propertiesModel.id_}_${i}")
                    }
                }
            }
            sb.toString()
        } else {
            ""
        }
    }

    /**
     * The window is dimmed before the popup appears; the dismiss listener set in init undoes it.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        lp.alpha = 0.5f
        window.attributes = lp
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * tv_num is set only by setGoodsInfo and these handlers, so its text is always an integer when
     * it is parsed here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Increments by one, checked against the variant when present and otherwise against
            // the base goods. max_num 0 means no purchase limit. For example, with stock 5, max 3
            // and count 3, the new count 4 is within stock but exceeds the limit, so a toast
            // appears and the count stays 3. With count 5, the new count 6 exceeds stock, so the
            // stock toast appears instead.
            R.id.tv_add -> {
                if (goodsModel != null) {
                    if (goodsModel!!.stock_num != "0") {
                        var num = Integer.parseInt(bottomView.tv_num.text.toString())
                        // With unlimited stock, only the purchase limit can stop the increment.
                        if (goodsModel!!.stock_num == "-1") {
                            //无限库存
                            ++num
                            if (num > goodsModel!!.max_num.toInt()) {
                                if (goodsModel!!.max_num.toInt() != 0) {
                                    ToastUtils.showShort(SHTApp.getForeign("已达最大限购数量"))
                                    return
                                }

                            }

                            bottomView.tv_num.text = "${num}"
                        } else {
                            ++num
                            if (num <= goodsModel!!.stock_num.toInt()) {
                                if (num > goodsModel!!.max_num.toInt()) {
                                    if (goodsModel!!.max_num.toInt() != 0) {
                                        ToastUtils.showShort(SHTApp.getForeign("已达最大限购数量"))
                                        return
                                    }
                                }
                                bottomView.tv_num.text = "${num}"
                            } else {
                                ToastUtils.showShort(SHTApp.getForeign("已达最大库存数量"))
                            }
                        }
                    }
                } else {
                    // This is the same logic on the base goods' numeric stock and limit, used when
                    // no variant is selected.
                    if (model.stock_num != 0) {
                        var num = Integer.parseInt(bottomView.tv_num.text.toString())
                        if (model.stock_num == -1) {
                            //无限库存
                            ++num
                            if (num > model.max_num) {
                                if (model.max_num != 0) {
                                    ToastUtils.showShort(SHTApp.getForeign("已达最大限购数量"))
                                    return
                                }
                            }
                            bottomView.tv_num.text = "${num}"
                        } else {
                            ++num
                            if (num <= model.stock_num) {
                                if (num > model.max_num) {
                                    if (model.max_num != 0) {
                                        ToastUtils.showShort(SHTApp.getForeign("已达最大限购数量"))
                                        return
                                    }
                                }
                                bottomView.tv_num.text = "${num}"
                            } else {
                                ToastUtils.showShort(SHTApp.getForeign("已达最大库存数量"))
                            }
                        }
                    }
                }
            }
            // Decrements but never goes below 1, and when min_num is above 1, never below min_num.
            // For example, with min_num 3, a count of 4 becomes 3, while a count of 3 stays
            // unchanged. Nothing happens while stock is zero.
            R.id.tv_reduce -> {
                if (goodsModel != null) {
                    if (goodsModel!!.stock_num != "0") {
                        var num = Integer.parseInt(bottomView.tv_num.text.toString())
                        if (model.min_num > 1) {
                            //start purchase
                            if (num > 1) {
                                --num
                                if (num >= model.min_num) {
                                    bottomView.tv_num.text = "${num}"
                                }
                            }

                        } else {
                            if (num > 1) bottomView.tv_num.text = "${(num - 1)}"
                        }
                    }
                } else {
                    if (model.stock_num != 0) {
                        var num = Integer.parseInt(bottomView.tv_num.text.toString())
                        if (model.min_num > 1) {
                            //start purchase
                            if (num > 1) {
                                --num
                                if (num >= model.min_num) {
                                    bottomView.tv_num.text = "${num}"
                                }
                            }

                        } else {
                            if (num > 1) bottomView.tv_num.text = "${(num - 1)}"
                        }
                    }
                }
            }
            R.id.iv_close -> dismiss()
            // The listener is told before the popup closes.
            R.id.tv_kefu -> {
                listener?.clickKefu()
                dismiss()
            }
            // The key is goods id, spec ids and attribute ids joined with "_". For example, goods
            // 100 with "12_34" and "7_1" gives "100_12_34_7_1". Missing specs or attributes leave
            // empty parts, as in "100__". A count of 0, which is only set when sold out, is
            // rejected with a toast.
            R.id.tv_comfirm -> {
                val num  = bottomView.tv_num.text.toString()
                if (Integer.parseInt(num) > 0) {
                    val kdModel = getModel(Integer.parseInt(num))
                    listener?.clickComfirm(
                        "${model.goods_id}_${getSpecifiIds()}_${getAttriIds()}",
                        num,
                        kdModel,
                        getSpecifiStrs(),
                        type
                    )
                    dismiss()
                } else {
                    ToastUtils.showShort(SHTApp.getForeign("购买数不能为零"))
                }
            }
            // Expanding hides nest_scroll_view, gives ll_xuanfu the remaining height with weight
            // 1, and lets flow_layout wrap onto several lines. Collapsing restores the scroll
            // view, a wrap-content height and a single line. The label and arrow icon switch each
            // time.
            R.id.tv_unfold -> {
                //展开更多
                if (isUnfold) {
                    isUnfold = false
                    view.tv_unfold.text = SHTApp.getForeign("展开")
                    view.tv_unfold.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.blackrightarrow_up,
                        0
                    )
                    bottomView.nest_scroll_view.visibility = View.VISIBLE
                    bottomView.ll_xuanfu.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    bottomView.ll_xuanfu.flow_layout.setSingleLine(true)
                } else {
                    isUnfold = true
                    view.tv_unfold.text = SHTApp.getForeign("收起")
                    view.tv_unfold.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.blackrightarrow_down,
                        0
                    )
                    bottomView.nest_scroll_view.visibility = View.GONE
                    bottomView.ll_xuanfu.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1f
                        )
                    bottomView.ll_xuanfu.flow_layout.setSingleLine(false)
                }
            }
        }
    }

    private fun getModel(num: Int): KDGoodsModel {
        val kdModel = KDGoodsModel()
        kdModel.counts = num
        // getChooseAttribute must run before the maps and myTypeListNew are attached below,
        // because it is what fills them for this selection.
        kdModel.setDetail(getChooseAttribute())
        kdModel.setProduct_name(model.name)
        if (goodsModel != null) {
            kdModel.setProduct_price((goodsModel!!.price).toDouble())
        } else {
            kdModel.setProduct_price(model.price)
        }
        kdModel.setProduct_id(model.goods_id)
        kdModel.setPacking_charge(model.packing_charge)
        kdModel.setStore_id(model.store_id)
        kdModel.setHas_format(format)
        kdModel.setProduct_image(goodImg)
        kdModel.setStore_img(storeImg)
        kdModel.setStore_name(storeName)
        if (goodsModel != null) {
            kdModel.setMax_num((goodsModel!!.max_num).toInt())
        } else {
            kdModel.setMax_num(model.max_num)
        }
        kdModel.setMin_num(model.min_num)
        kdModel.setExtra_price(extraPrice)
        kdModel.setStart_send_money(startSendMoney)
        kdModel.setLimit_type(model.limit_type)
        if (goodsModel != null) {
            // With a variant, the seckill flag also needs a positive variant seckill_price. For
            // example, if the goods is flagged but seckill_price is 0, the result is false.
            kdModel.setIs_seckill_price(model.is_seckill_price && goodsModel!!.seckill_price > 0)
        } else {
            kdModel.setIs_seckill_price(model.is_seckill_price)
        }

        if (goodsModel != null) {
            kdModel.setPrice((goodsModel!!.price).toDouble())
        } else {
            kdModel.setPrice(model.price)
        }
        if (goodsModel != null) {
            kdModel.setO_price((goodsModel!!.old_price).toDouble())
        } else {
            kdModel.setO_price(model.o_price)
        }
        if (goodsModel != null) {
            kdModel.setMax_num((goodsModel!!.max_num).toInt())
        } else {
            kdModel.setMax_num(model.max_num)
        }
        if (goodsModel != null) {
            kdModel.setStock((goodsModel!!.stock_num).toInt())
        } else {
            kdModel.setStock(model.stock_num)
        }
        kdModel.setUnit(model.unit)
        setAttributeIds(kdModel)
        kdModel.setIndexMap(indexMap)
        kdModel.setTypeList2(myTypeListNew)
        kdModel.setIndexLitleMap(indexLitleMap)
        return kdModel
    }

    /**
     * Concatenates the selected spec names, then the selected attribute values, each followed by
     * "-", for example "Large-Red-Hot-". As a side effect it refills myTypeListNew and adds
     * entries to indexMap and indexLitleMap.
     */
    private fun getChooseAttribute(): String {
        val stringBuilder = StringBuilder()
        if (ListUtil.notEmpty(this.model.spec_list)) {
            for (orderUnitFatherModel in this.model.spec_list) {
                if (ListUtil.notEmpty(orderUnitFatherModel.list)) {
                    for (orderUnitSonModel in orderUnitFatherModel.list) {
                        if (orderUnitSonModel.isSelect) {
                            stringBuilder.append(orderUnitSonModel.name)
                            stringBuilder.append("-")
                        }
                    }
                }
            }
        }
        if (ListUtil.notEmpty(this.model.properties_list)) {
            myTypeListNew.clear()
            for (propertiesModel in this.model.properties_list) {
                if (ListUtil.notEmpty(propertiesModel.list)) {
                    for (i in propertiesModel.list.indices) {
                        if (propertiesModel.list[i].isSelect) {
                            stringBuilder.append(propertiesModel.list[i].value)
                            stringBuilder.append("-")
                            // The key is the value text, so equal value texts in different
                            // properties overwrite each other's index.
                            indexLitleMap[propertiesModel.list[i].value] = i

                            val typeModel2 = TypeModel2()
                            typeModel2.id = i
                            typeModel2.list_id = propertiesModel.id_
                            typeModel2.name = propertiesModel.list[i].value
                            myTypeListNew.add(typeModel2)
                            indexMap[propertiesModel.id_] = "1"
                        }
                    }
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Replaces kdModel.typeList1 with one TypeModel1 per selected spec value, in group order. With
     * no spec groups, typeList1 is left untouched.
     */
    private fun setAttributeIds(kdModel: KDGoodsModel) {
        if (ListUtil.notEmpty(this.model.spec_list)) {
            val typeModels = kdModel.typeList1
            typeModels.clear()
            for (orderUnitFatherModel in this.model.spec_list) {
                if (ListUtil.notEmpty(orderUnitFatherModel.list)) {
                    for (orderUnitSonModel in orderUnitFatherModel.list) {
                        if (orderUnitSonModel.isSelect) {
                            val typeModel = TypeModel1()
                            typeModel.setId(orderUnitSonModel.id_)
                            typeModel.setName(orderUnitSonModel.name)
                            typeModel.setSpec_id(orderUnitSonModel.sid)
                            typeModels.add(typeModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * Set after construction, so the listener gets no callbacks for the initial fill in init.
     */
    fun setOnPopClickListener(listener: OnPopClickListener) {
        this.listener = listener
    }


    /**
     * clickSpecifi fires after each spec change, once the view is refreshed. clickKefu fires just
     * before dismissal. clickComfirm receives the uniqueness key, the count as text, the built
     * KDGoodsModel, the space-separated spec names and the type from setType, and the popup is
     * dismissed afterwards.
     */
    interface OnPopClickListener {
        fun clickSpecifi()
        fun clickKefu()
        fun clickComfirm(
            uniqueness_number: String,
            number: String,
            model: KDGoodsModel,
            selectedSpecifiName: String,
            type: Int
        )
    }
}
