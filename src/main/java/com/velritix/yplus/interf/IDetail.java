/*
 * Declares one method that returns an object's detail URL string.
 */
package com.velritix.yplus.interf;

public interface IDetail {
        String getDetail_url();
}
