/*
 * Declares an empty class, which holds no state and runs nothing.
 */
package com.galdatec.lifepass.push.gservice;

public class MyFireBaseMessageService {
}
