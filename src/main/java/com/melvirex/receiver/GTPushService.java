package com.melvirex.receiver;

import com.igexin.sdk.PushService;

/**
 * The app's own GeTui push service (GeTui 2.x runs its connection in a service the app declares).
 */
public class GTPushService extends PushService {
}
