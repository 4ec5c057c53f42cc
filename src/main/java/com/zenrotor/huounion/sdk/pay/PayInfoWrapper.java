/*
 * Pairs the server's order with the game's request, so a channel gets both the order id and the
 * product details in one argument.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;

/**
 * 联运服务器的订单和游戏的支付信息
 */
public class PayInfoWrapper {
    public OrderInfo orderInfo;
    public PayInfo payInfo;

    public PayInfoWrapper(OrderInfo orderInfo, PayInfo payInfo) {
        this.orderInfo = orderInfo;
        this.payInfo = payInfo;
    }
}
