/*
 * Retrofit description of the server's endpoints, shared through getInstance. Each method returns
 * a Call that the caller enqueues with a BaseServerCallback. Gson serializes @Body objects to JSON
 * and parses the Result envelope, while @Query values are added to the URL.
 */
package com.zenrotor.huounion.sdk.domain;

import android.os.Handler;
import android.os.Looper;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Event;
import com.zenrotor.huounion.sdk.domain.pojo.InitResult;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.PayInfo;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 联运服务器接口，地址为配置中的 server_url，回调在主线程执行
 */
public interface NetworkApi {

    /**
     * Built on the first getInstance call, not when the interface loads, so that call must come
     * after HuoUnionSDK.init has loaded the settings. The server URL is read once and kept for the
     * life of the process. Retrofit requires the base URL to end with a slash for the relative
     * paths below to resolve under it.
     */
    class InstanceHolder {
        private static final NetworkApi INSTANCE = new Retrofit.Builder()
                .baseUrl(HuoUnionSDK.getInstance().getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Retrofit passes each callback to this executor. Posting it to a Handler on
                    // the main Looper makes onSuccess and onError run on the UI thread, where
                    // channels can show UI.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(NetworkApi.class);
    }

    static NetworkApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @POST("init")
    Call<Result<InitResult>> init(@Query("app_id") String appId, @Query("device_id") String deviceId);

    @POST("event")
    Call<Result<Object>> event(@Body Event event);

    @POST("user/testLogin")
    Call<Result<User>> testLogin();

    @POST("user/login")
    Call<Result<UserToken>> login(@Body Mem mem);

    @POST("pay/order")
    Call<Result<OrderInfo>> payOrder(@Query("cp_user_token") String userToken, @Body PayInfo payInfo);

    @POST("pay/testPay")
    Call<Result<OrderInfo>> testPay(@Query("order_id") String orderId);

    @POST("pay/query")
    Call<Result<OrderInfo>> payQuery(@Query("order_id") String orderId);
}
