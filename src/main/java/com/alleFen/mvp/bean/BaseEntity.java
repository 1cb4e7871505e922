package com.alleFen.mvp.bean;

import java.io.Serializable;

/** Base of the response beans. */
public class BaseEntity implements Serializable {
}
