package com.velritix.yplus.bean.model;

import java.io.Serializable;

/**
 * The synchronous answer of an Alipay app payment; only AliPayResult carries it.
 */
public class AlipayTradeAppPayResponse implements Serializable {
}
