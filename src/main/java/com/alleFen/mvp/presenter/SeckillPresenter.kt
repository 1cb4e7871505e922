/*
 * Drives SeckillActivity with two independent requests: a paged, location-based top-goods query
 * wrapped in a wait dialog, and a configuration query with no dialog. Each passes a non-null
 * result to the view and shows errors as a long toast.
 */
package com.alleFen.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.galdatec.lifepass.SHTApp
import com.alleFen.bean.SeckillConfig
import com.alleFen.bean.SeckillTopGood
import com.alleFen.mvp.activity.SeckillActivity
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2

class SeckillPresenter : BasePresenter<SeckillActivity>() {

    fun getSeckillTopGood(page: Int, lat: Double, lng: Double) {
        mMvpView!!.showWaitDialog(SHTApp.getForeign("加载中……"))
        NetService2.getInstance(SHTApp.getInstance()).getSeckillTopGood(page, lat, lng, object : HttpDataSubscriber<SeckillTopGood>() {
            override fun onSuccess(t: SeckillTopGood?) {
                // The dialog is closed before the null check, so it goes away even when no data
                // arrives.
                mMvpView!!.hideWaitDialog()
                t?.let { mMvpView!!.setTopGood(it) }
            }

            override fun _onError(status: Int, msg: String?) {
                ToastUtils.showLong(msg)
                mMvpView!!.hideWaitDialog()
            }
        })
    }

    fun getSeckillConfig() {
        NetService2.getInstance(SHTApp.getInstance()).getSeckillConfig(object : HttpDataSubscriber<SeckillConfig>() {
            override fun onSuccess(t: SeckillConfig?) {
                t?.let{
                    // Safe call: if no view is attached when the response arrives, the config is
                    // dropped.
                    mMvpView?.setConfig(it)
                }

            }

            override fun _onError(status: Int, msg: String?) {
                ToastUtils.showLong(msg)
            }

        })
    }
}
