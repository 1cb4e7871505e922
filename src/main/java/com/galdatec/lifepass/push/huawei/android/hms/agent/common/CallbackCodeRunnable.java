/*
 * Pairs a callback with a return code so the code can be delivered later by calling run, for
 * example after posting it to another thread.
 */
package com.galdatec.lifepass.push.huawei.android.hms.agent.common;

import com.galdatec.lifepass.push.huawei.android.hms.agent.common.handler.ICallbackCode;

/**
 * 回调相关code容器类
 */
public class CallbackCodeRunnable implements Runnable {

    private ICallbackCode handlerInner;

    private int rtnCodeInner;

    public CallbackCodeRunnable(ICallbackCode handler, int rtnCode) {
        this.handlerInner = handler;
        this.rtnCodeInner = rtnCode;
    }

    @Override
    public void run() {
        // With a null handler, run does nothing.
        if (null != handlerInner) {
            handlerInner.onResult(rtnCodeInner);
        }
    }

}
