/*
 * Sends the switch request for a ttUserId and waits for its end with no lifecycle, because
 * observeForever both starts the request and receives its states. The observer skips LOADING, then
 * removes itself and calls back once with SUCCESS or ERROR. Both asLiveData and observeForever
 * must run on the main thread.
 */
package g.toutiao;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to switch to another stored account, and hands on the finished result.
 */
public class SwitchAccountHelper {

    public interface SwitchCallback {
        void onResult(Resource<TTSwitchAccountResponse> resource);
    }

    public static void startSwitchAccount(final long ttUserId, final SwitchCallback callback) {
        final LiveData<Resource<TTSwitchAccountResponse>> liveData = new NetworkOnlyBoundResource<TTSwitchAccountResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<TTSwitchAccountResponse>> createCall() {
                AccountApi api = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                Map<String, String> params = new HashMap<>();
                // The id goes as decimal text, for example 90002 becomes "90002".
                params.put("tt_user_id", String.valueOf(ttUserId));
                return api.switchAccount(true, params);
            }
        }.asLiveData();
        liveData.observeForever(new Observer<Resource<TTSwitchAccountResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<TTSwitchAccountResponse> resource) {
                // observeForever delivers the LOADING that asLiveData set at once, so the first
                // call to onChanged is always skipped here.
                if (null == resource || resource.status == Resource.Status.LOADING) {
                    return;
                }
                // Without this the observer would stay registered for good, since observeForever
                // ties it to no lifecycle; it also makes sure the callback runs only once.
                liveData.removeObserver(this);
                callback.onResult(resource);
            }
        });
    }
}
