/*
 * Parses a JSON string into an object of the given class with fastjson; it prints the stack trace
 * and returns null if parsing throws.
 */
package com.velritix.yplus.net.model;

import com.alibaba.fastjson.JSON;

public class JSONUtil {

    public static <T> T fromJson(String str, Class<T> classOfT) {
        T t = null;
        try {
            t = JSON.parseObject(str, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
