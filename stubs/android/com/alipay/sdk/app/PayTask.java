// Stand-in for Alipay's client SDK (com.alipay.sdk.app.PayTask), which pays only through the Alipay app or its servers.
// A billing stand-in: no payment is ever made; every payment answers "unpaid" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers as Alipay does when the user leaves the payment: resultStatus "6001", nothing paid. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "unpaid");
		return result;
	}
}
