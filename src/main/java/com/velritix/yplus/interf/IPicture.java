/*
 * Declares one method that returns an object's picture URL string.
 */
package com.velritix.yplus.interf;

public interface IPicture {

    String getPicUrl();
}
