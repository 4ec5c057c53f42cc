/*
 * Maps Retrofit's two outcomes onto onSuccess and onError for the server's Result envelope.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.domain.pojo.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 联运服务器请求的回调，在主线程执行。code 不是 200 或网络出错时回调 onError，result 可能为空
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    public abstract void onSuccess(T data, String msg);

    public abstract void onError(Result<T> result, String msg);

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        // Retrofit gives a null body for a non-2xx HTTP status. For HTTP 500, for example, onError
        // receives null and a message ending in 500.
        if (result == null) {
            onError(null, "服务器错误 " + response.code());
        } else if (result.code == Result.CODE_SUCCESS) {
            onSuccess(result.data, result.msg);
        } else {
            onError(result, result.msg);
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Transport and response-parsing failures arrive here, also with a null result.
        onError(null, "网络错误 " + t.getMessage());
    }
}
