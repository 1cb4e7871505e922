/*
 * Shows a shop page as a LinearLayout holding a tab strip and a three-page pager: the food,
 * comment and info layouts. The child layouts are built in init, and onFinishInflate hands them to
 * the pager adapter. initViewData then passes the shop model to them, and loadView fills the
 * comment page later. Changing tabs slides laySettle in on page 0 and out on pages 1 and 2. The
 * tv_pd_fd button opens SubpackageActivity for store_id, or LoginActivity when SHTApp.ticket is
 * empty.
 */
package com.galdatec.lifepass.business

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.galdatec.lifepass.R
import com.galdatec.lifepass.SHTApp
import com.galdatec.lifepass.activity.LoginActivity
import com.galdatec.lifepass.activity.SubpackageActivity
import com.galdatec.lifepass.model.ShopInFoResultModel
import com.galdatec.lifepass.util.AnimationUtil
import com.example.learn.business.MerchantCommentLayoutNew
import com.example.learn.business.MerchantInfoLayoutNew

import kotlin.jvm.JvmField

/**
 * 商家爆款页面 LinearLayout中包含一个ViewPager
 */
class MerchantPageLayoutNew(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Found in init; onFinishInflate gives it the adapter and links it to vSmartTab.
     */
    @JvmField
    var vPager: ViewPager2
    lateinit var vSmartTab: SmartTabLayout1
    lateinit var tv_pd_fd: TextView
    lateinit var pagerAdapter: MerchantPageAdapterNew
    @JvmField
    var laySettle: MerchantShopCarLayout? = null
    /**
     * Changed only in onPageSelected, and only while laySettle is non-null, so it stays 0 when
     * there is no laySettle.
     */
    var currentIndex = 0 // 0爆款，1评论，2商家信息
    /**
     * True while laySettle is meant to be shown; starts true because page 0 is selected first. It
     * flips even when laySettle is null.
     */
    private var isIn = true
    @JvmField
    var layFood: MerchantFoodLayoutNew
    private lateinit var layComment: MerchantCommentLayoutNew
    private lateinit var layInfo: MerchantInfoLayoutNew
    lateinit var resultModelNew: ShopInFoResultModel
    /**
     * Stored here and passed on to layFood by initScrollerHeight.
     */
    var scrollerHeight = 0f
    /**
     * Guards loadView so the comment page is filled at most once.
     */
    var loadCompleted = false
    /**
     * Read by the tv_pd_fd click; before initViewData runs, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var store_id: String

    fun getLayComment(): MerchantCommentLayoutNew {
        return layComment
    }

    fun setLayComment(layComment: MerchantCommentLayoutNew) {
        this.layComment = layComment
    }

    fun getLayInfo(): MerchantInfoLayoutNew {
        return layInfo
    }

    fun setLayInfo(layInfo: MerchantInfoLayoutNew) {
        this.layInfo = layInfo
    }

    fun initScrollerHeight(height: Float) {
        scrollerHeight = height
        layFood.initScrollerHeight(height)
    }

    /**
     * Index 1 is the comment tab, per currentIndex.
     */
    fun setPJCount(count: String) {
        vSmartTab.setTitle(1, count)
    }

    /**
     * Sets store_id and resultModelNew, which loadView and the tv_pd_fd click rely on. layInfo
     * is filled at once, while layComment waits for loadView.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootView: ViewGroup) {
        // Only layFood gets rootView. setPageLayout gives the food and comment layouts a reference
        // back to this page.
        layFood.initViewData(resultModel, rootView)
        store_id = resultModel.store_id
        resultModelNew = resultModel
        layFood.setPageLayout(this)
        layComment.setPageLayout(this)
        layInfo.initViewData(resultModelNew)
    }

    fun initViewData(
        resultModel: ShopInFoResultModel,
        rootView: ViewGroup,
        goods_id: String,
        sort_id: String
    ) {
        // Same steps as the other overload, but goods_id and sort_id are also forwarded to
        // layFood.
        layFood.initViewData(resultModel, rootView, goods_id, sort_id)
        store_id = resultModel.store_id
        resultModelNew = resultModel
        layFood.setPageLayout(this)
        layComment.setPageLayout(this)
        layInfo.initViewData(resultModelNew)
    }

    /**
     * The handler goes only to layFood.
     */
    fun setMainHandler(mainHandler: Handler) {
        layFood.setMainHandler(mainHandler)
    }

    /**
     * Builds layComment only on the first call. initViewData must run first, since resultModelNew is
     * set there.
     */
    fun loadView() {
        if (!loadCompleted) {
            loadCompleted = true
            layComment.initViewData(resultModelNew)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The adapter takes the child objects that exist now, so a later setLayComment or
        // setLayInfo changes the field but not the page the adapter already holds.
        pagerAdapter = MerchantPageAdapterNew(context, layFood, layComment, layInfo)
        vPager.setAdapter(pagerAdapter)
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        vPager.setOffscreenPageLimit(3)
        vSmartTab.setViewPager(vPager)
    }

    fun canScrollVertically(): Boolean {
        val item = pagerAdapter.getItem(vPager.getCurrentItem()) as ScrollableViewProvider
        // canScrollVertically(-1) is true while the page's view can still scroll up, meaning it is
        // not at its top.
        return item.scrollableView.canScrollVertically(-1)
    }

    /**
     * The scrollerHeight parameter is not used; the result depends only on the current page, cast
     * to ScrollableViewProviderNew.
     */
    fun canScrollVertically(scrollerHeight: Float): Boolean {
        val item: ScrollableViewProviderNew =
            pagerAdapter.getItem(vPager.getCurrentItem()) as ScrollableViewProviderNew
        return item.getScrollableView().canScrollVertically(-1)
    }

    fun setHandler(handler: Handler) {
        if (layFood == null) {
            layFood = MerchantFoodLayoutNew(context)
        }
        // The handler is forwarded to layFood through setHandlerFood.
        layFood.setHandlerFood(handler)
    }

    init {
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.merchant_page_layout, this)
        tv_pd_fd = findViewById(R.id.tv_pd_fd)
        // Gives tv_pd_fd a transparent rounded outline, using SHTApp.mobile_head_color for both
        // the stroke and the text.
        val drawable = GradientDrawable()
        drawable.setColor(Color.TRANSPARENT)
        drawable.setCornerRadius(25f)
        drawable.setStroke(1, SHTApp.mobile_head_color) // 描边
        tv_pd_fd.setBackground(drawable)
        tv_pd_fd.setTextColor(SHTApp.mobile_head_color)
        vPager = findViewById(R.id.vPager)
        vSmartTab = findViewById(R.id.vSmartTab)
        // These are built here, before onFinishInflate passes them to the adapter.
        layFood = MerchantFoodLayoutNew(context)
        layComment = MerchantCommentLayoutNew(context)
        layInfo = MerchantInfoLayoutNew(context)
        vSmartTab.setSmartPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: from page 0, selecting 1 sets isIn false and slides laySettle out; then
            // selecting 2 returns early because isIn is already false, so currentIndex stays 1;
            // selecting 0 sets isIn true and slides it back in.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (isIn) {
                            return
                        }
                        isIn = true
                        // The currentIndex check stops the in-animation from repeating when
                        // laySettle is already marked as showing page 0.
                        if (laySettle != null && currentIndex != 0) {
                            currentIndex = 0
                            laySettle!!.startAnimation(
                                AnimationUtil.createInAnimation(
                                    context,
                                    laySettle!!.getMeasuredHeight()
                                )
                            )
                        }
                    }
                    1 -> {
                        if (!isIn) {
                            return
                        }
                        isIn = false
                        if (laySettle != null && currentIndex != 1) {
                            currentIndex = 1
                            laySettle!!.startAnimation(
                                AnimationUtil.createOutAnimation(
                                    context,
                                    laySettle!!.getMeasuredHeight()
                                )
                            )
                        }
                    }
                    2 -> {
                        if (!isIn) {
                            return
                        }
                        // Pages 1 and 2 share the out state, so moving between them never
                        // animates.
                        isIn = false
                        if (laySettle != null && currentIndex != 2) {
                            currentIndex = 2
                            laySettle!!.startAnimation(
                                AnimationUtil.createOutAnimation(
                                    context,
                                    laySettle!!.getMeasuredHeight()
                                )
                            )
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tv_pd_fd.setOnClickListener {
            // An empty ticket sends the user to log in, and the order screen is not opened.
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(context, SubpackageActivity::class.java)
            // The order string comes from SHTApp.getPayParamaString for this store; store_id is
            // also sent as its own extra.
            intent.putExtra("orderString", SHTApp.getPayParamaString(store_id))
            intent.putExtra("store_id", store_id)
            context.startActivity(intent)
        }
    }
}
