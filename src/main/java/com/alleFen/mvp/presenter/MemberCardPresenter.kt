/*
 * Fetches the membership card and saves an order through the shared network service, then hands
 * each result to the attached MemberCardActivity. Both calls are asynchronous. Results arrive in
 * subscriber callbacks, a null payload is ignored, and any error message is shown as a toast on
 * the view.
 */
package com.alleFen.mvp.presenter

import com.galdatec.lifepass.SHTApp
import com.alleFen.bean.MemberOrder
import com.alleFen.bean.MembershipCard
import com.alleFen.mvp.activity.MemberCardActivity
import com.alleFen.net.HttpDataSubscriber
import com.alleFen.net.NetService2

class MemberCardPresenter : BasePresenter<MemberCardActivity>() {

    fun getMembershipCard() {
        NetService2.getInstance(SHTApp.getInstance()).getMembershipCard(object : HttpDataSubscriber<MembershipCard>() {
            override fun onSuccess(t: MembershipCard?) {
                // A null card leaves the view unchanged rather than passing null on.
                t?.let {
                    mMvpView!!.setMembershipCard(t)
                }
            }

            override fun _onError(status: Int, msg: String?) {
                mMvpView!!.showToast(msg)
            }
        })
    }

    fun saveOrder() {
        NetService2.getInstance(SHTApp.getInstance()).saveOrder(object : HttpDataSubscriber<MemberOrder>() {
            override fun onSuccess(t: MemberOrder?) {
                t?.let { mMvpView!!.saveSuccess(it) }
            }

            override fun _onError(status: Int, msg: String?) {
                mMvpView!!.showToast(msg)
            }
        })
    }
}
