/*
 * Holds channel parameters as string pairs, with an integer read that falls back to 0.
 */
package com.zenrotor.huounion.sdk.util;

import java.util.HashMap;

/**
 * 联运服务器初始化时下发的渠道参数
 */
public class SDKParams extends HashMap<String, String> {

    /**
     * 没有该参数或不是整数时返回 0
     */
    public int getInt(String key) {
        try {
            // A missing key gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so it also lands on 0, as do texts like "3.5" or "12a".
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
