package com.galdatec.lifepass.push.huawei.android.hms.agent.common.handler;

/** Receives the result code of an agent call. */
public interface ICallbackCode {
    void onResult(int rtnCode);
}
