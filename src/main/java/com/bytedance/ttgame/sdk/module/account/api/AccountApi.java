package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.Map;

import g.toutiao.SuccessionCodeResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server's routes. Each request is a form post; commonParams asks the server to read
 * the SDK's common parameters along with the request.
 */
public interface AccountApi {

    /**
     * This map takes Object values, unlike the others; Retrofit writes each value as its toString
     * text.
     */
    @FormUrlEncoded
    @POST("gsdk/account/succession/login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@Query("common_params") boolean commonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/succession/create")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@Query("common_params") boolean commonParams, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gsdk/account/succession/query")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@Query("common_params") boolean commonParams, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gsdk/account/succession/change")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@Query("common_params") boolean commonParams, @FieldMap Map<String, String> params);

    /**
     * The reply is TTSwitchAccountResponse, whose message and error_code the caller must still
     * check after a 2xx.
     */
    @FormUrlEncoded
    @POST("gsdk/account/switch")
    LiveData<ApiResponse<TTSwitchAccountResponse>> switchAccount(@Query("common_params") boolean commonParams, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gsdk/account/second_enter")
    LiveData<ApiResponse<UserInfoResponse>> secondEnter(@Query("common_params") boolean commonParams, @FieldMap Map<String, String> params);
}
