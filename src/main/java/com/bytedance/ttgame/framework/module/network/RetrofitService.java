/*
 * Builds each Retrofit with Gson bodies and a call adapter for interface methods that return
 * LiveData<ApiResponse<T>>. The factory checks that return type, tells Retrofit to read bodies as
 * T, and wraps each Call in a LiveData. That LiveData enqueues the call when it first becomes
 * active and posts one ApiResponse from whichever callback runs.
 */
package com.bytedance.ttgame.framework.module.network;

import android.arch.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The IRetrofitService that ServiceManager hands out: Gson bodies, and each call as a
 * LiveData&lt;ApiResponse&lt;T&gt;&gt; that sends the request once it is first observed.
 */
public class RetrofitService implements IRetrofitService {

    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        // A new Retrofit on every call, and nothing is kept here, so the repositories that call it
        // build one per request.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    static class LiveDataCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other adapters for return types that are not
            // LiveData.
            if (getRawType(returnType) != LiveData.class) {
                return null;
            }
            Type apiResponseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(apiResponseType) != ApiResponse.class || !(apiResponseType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("LiveData must hold ApiResponse<T>");
            }
            // For LiveData<ApiResponse<UserInfoResponse>>, apiResponseType is
            // ApiResponse<UserInfoResponse> and this is UserInfoResponse, the type Gson reads the
            // body into.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) apiResponseType);
            return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public LiveData<ApiResponse<Object>> adapt(final Call<Object> call) {
                    return new LiveData<ApiResponse<Object>>() {
                        private final AtomicBoolean started = new AtomicBoolean(false);

                        @Override
                        protected void onActive() {
                            // onActive runs again whenever observers return after all have left;
                            // the flag enqueues only on the first run, since a Retrofit Call can
                            // be executed only once.
                            if (started.compareAndSet(false, true)) {
                                call.enqueue(new Callback<Object>() {
                                    @Override
                                    public void onResponse(Call<Object> call, Response<Object> response) {
                                        // postValue may be called from any thread, so it works on
                                        // whatever thread runs the callback.
                                        postValue(new ApiResponse<>(response));
                                    }

                                    @Override
                                    public void onFailure(Call<Object> call, Throwable throwable) {
                                        postValue(new ApiResponse<>(throwable));
                                    }
                                });
                            }
                        }
                    };
                }
            };
        }
    }
}
