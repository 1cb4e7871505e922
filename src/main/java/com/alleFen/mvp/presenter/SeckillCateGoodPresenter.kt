/*
 * Requests one page of goods for a category near a given location and hands the goods list to the
 * SeckillGoodsFragment. A wait dialog stays up while the request runs.
 */
package com.alleFen.mvp.presenter

import com.galdatec.lifepass.SHTApp
import com.alleFen.bean.SeckillCateGood
import com.alleFen.mvp.fragment.SeckillGoodsFragment
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2

class SeckillCateGoodPresenter : BasePresenter<SeckillGoodsFragment>() {

    fun getSeckillCateGood(page: Int, lat: Double, lng: Double, cateId: String) {
        mMvpView?.showWaitDialog("加载中")
        NetService2.getInstance(SHTApp.getInstance()).getSeckillCateGood(page, lat, lng, cateId, object : HttpDataSubscriber<SeckillCateGood>() {
            override fun onSuccess(t: SeckillCateGood?) {
                t?.let { mMvpView!!.setCateGoodList(it.list) }
                // The dialog is hidden on both success and error, including when the payload is
                // null.
                mMvpView?.hideWaitDialog()
            }

            override fun _onError(status: Int, msg: String?) {
                mMvpView!!.showToast(msg)
                mMvpView?.hideWaitDialog()
            }
        })
    }

}
