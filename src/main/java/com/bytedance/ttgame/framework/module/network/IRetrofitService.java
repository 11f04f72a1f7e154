/*
 * Builds a Retrofit for a base URL; RetrofitService implements it.
 */
package com.bytedance.ttgame.framework.module.network;

import retrofit2.Retrofit;

public interface IRetrofitService {

    Retrofit createNewRetrofit(String baseUrl);
}
