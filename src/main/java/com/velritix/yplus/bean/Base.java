/*
 * Empty Serializable root; extending it makes IDCard and MyCourse Serializable.
 */
package com.velritix.yplus.bean;

import java.io.Serializable;

public class Base implements Serializable {
}
