package com.calvotro.sdk;

/**
 * Receives the result of a pay flow. The way codes are listed below.
 */
public interface PayCallbackListener {

	/*[way为返回方式]
    *    	way == 0 订单已提交考虑移动网络原因未付款
    * 	    way == 1 支付失败
    * 		way == 2 用户取消支付
    * 		way == 3 网络超时
    */	
	public void finishPay(int		way, String			msg);
	
}
