package com.velritix.yplus.bean.model;

import java.io.Serializable;

/**
 * 支付宝 app 支付的同步返回内容（仅由 AliPayResult 携带）
 */
public class AlipayTradeAppPayResponse implements Serializable {
}
