/*
 * Generic reply envelope with a numeric code, a message and a typed data payload.
 */
package com.velritix.yplus.net.model;

import com.velritix.yplus.bean.Base;

public class LzyResponse<T> extends Base {

    public int code;
    public String message;
    public T data;

}
