package com.galdatec.lifepass.events;

/** Posted on EventBus when a share has gone out; the web page then runs its call_back(). */
public class ShareEvent {
}
