/*
 * Reply envelope without a payload; toLzyResponse copies code and message into a raw LzyResponse
 * whose data stays null.
 */
package com.velritix.yplus.net.model;

import com.velritix.yplus.bean.Base;

public class SimpleResponse extends Base {

    public int code;
    public String message;

    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.code = code;
        response.message = message;
        return response;
    }

}
