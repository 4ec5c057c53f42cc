/*
 * Envelope of every response; BaseServerCallback compares code with CODE_SUCCESS.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 联运服务器的应答，code 为 200 表示成功
 */
public class Result<T> {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
}
