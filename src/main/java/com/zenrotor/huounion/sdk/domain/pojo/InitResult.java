/*
 * Gson fills both fields from the data of the init response.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.util.SDKParams;

import java.util.List;

/**
 * 初始化应答：要上报的事件和渠道参数
 */
public class InitResult {
    public List<Event> events;
    public SDKParams params;
}
