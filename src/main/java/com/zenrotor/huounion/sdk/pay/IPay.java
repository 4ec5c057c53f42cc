/*
 * Contract each pay channel implements; HuoUnionPayFetcher calls pay once the server order exists.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * 渠道的支付接口
 */
public interface IPay {
    void pay(PayInfoWrapper payInfoWrapper, UserToken userToken);

    boolean isSupportMethod(String methodName);
}
