/*
 * Gson fills it from the order and query responses. HuoUnionPayFetcher treats any status other
 * than STATUS_PAID as unpaid.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 联运服务器下的订单，status 2 表示已支付
 */
public class OrderInfo {
    public static final int STATUS_PAID = 2;

    private String order_id;
    private String pay_url;
    private String ext;
    public int status;

    public String getOrderId() {
        return order_id;
    }

    public String getPayUrl() {
        return pay_url;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "OrderInfo{order_id=" + order_id + ", pay_url=" + pay_url + ", ext=" + ext + ", status=" + status + "}";
    }
}
