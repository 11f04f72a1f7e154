/*
 * Turns the LiveData<ApiResponse<T>> from createCall into a LiveData<Resource<T>>. asLiveData
 * first sets LOADING, then adds the call as a source of a MediatorLiveData and maps the first
 * reply to SUCCESS or ERROR. The mediator is built once, so later asLiveData calls return the same
 * LiveData and send no new request.
 */
package com.bytedance.ttgame.framework.module.network.livedata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;

/**
 * A request that is only sent, never cached: LOADING first, then SUCCESS with the reply's body or
 * ERROR with its message. Used on the main thread.
 */
public abstract class NetworkOnlyBoundResource<T> {

    private MediatorLiveData<Resource<T>> result;

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    @MainThread
    public LiveData<Resource<T>> asLiveData() {
        if (null == result) {
            result = new MediatorLiveData<>();
            result.setValue(new Resource<T>(Resource.Status.LOADING, null, null, null));
            final LiveData<ApiResponse<T>> apiResponse = createCall();
            // A mediator observes its sources only while it has active observers, so the request
            // is sent when someone first observes result.
            result.addSource(apiResponse, new Observer<ApiResponse<T>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<T> response) {
                    // Dropping the source after the first value means only one reply is ever
                    // mapped.
                    result.removeSource(apiResponse);
                    // A null value, a non-2xx reply and a call that failed (code 500) all end as
                    // ERROR.
                    if (null != response && response.isSuccessful()) {
                        result.setValue(new Resource<>(Resource.Status.SUCCESS, response.body, null, response.logId));
                    } else {
                        result.setValue(new Resource<T>(Resource.Status.ERROR, null,
                                null == response ? null : response.errorMessage, null == response ? null : response.logId));
                    }
                }
            });
        }
        return result;
    }
}
