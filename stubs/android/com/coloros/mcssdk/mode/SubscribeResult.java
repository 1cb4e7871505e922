// Stand-in for the OPPO push SDK (com.coloros.mcssdk): one entry of a subscribe result (the app reads none of it).
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
