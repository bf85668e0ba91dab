/*
 * Serializable holder for one AlipayTradeAppPayResponse, kept in a field named
 * alipay_trade_app_pay_response and reached through its getter and setter.
 */
package com.velritix.yplus.bean.model;

import java.io.Serializable;

public class AliPayResult implements Serializable {
	private AlipayTradeAppPayResponse alipay_trade_app_pay_response;

	public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
		return alipay_trade_app_pay_response;
	}

	public void setAlipay_trade_app_pay_response(
			AlipayTradeAppPayResponse alipay_trade_app_pay_response) {
		this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
	}
}
