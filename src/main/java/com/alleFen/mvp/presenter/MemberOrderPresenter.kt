/*
 * Loads the user's order list and passes it to the attached MemberOrderActivity; errors go to a
 * global toast, not to the view.
 */
package com.alleFen.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.galdatec.lifepass.SHTApp
import com.alleFen.bean.MemberOrder
import com.alleFen.mvp.activity.MemberOrderActivity
import com.alleFen.net.HttpListDataSubscriber
import com.alleFen.net.NetService2

class MemberOrderPresenter : BasePresenter<MemberOrderActivity>() {

    fun myOrder() {
        NetService2.getInstance(SHTApp.getInstance()).myOrder(object : HttpListDataSubscriber<MemberOrder>() {
            override fun onSuccess(t: MutableList<MemberOrder>, msg: String?) {
                // The list is non-null here, so it reaches the view even when it is empty.
                mMvpView!!.setOrderList(t)
            }

            override fun _onError(status: Int, msg: String?) {
                ToastUtils.showLong(msg)
            }
        })
    }

}
