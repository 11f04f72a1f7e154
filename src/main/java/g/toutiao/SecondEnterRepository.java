/*
 * Wraps a NetworkOnlyBoundResource whose call posts a stored account's token to second_enter, and
 * returns its LiveData: LOADING, then SUCCESS with the UserInfoResponse or ERROR. The request goes
 * out only when the caller observes that LiveData. secondEnterGame must run on the main thread,
 * since asLiveData is marked @MainThread.
 */
package g.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Enters the game again with a stored account: the server checks the account's token and answers
 * with the user's data.
 */
public class SecondEnterRepository {

    public LiveData<Resource<UserInfoResponse>> secondEnterGame(final UserInfoData userInfoData) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // A fresh Retrofit and AccountApi for each request, pointed at
                // ChannelConstants.BSDK_SERVER_URL as it reads at that moment.
                AccountApi api = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                Map<String, String> params = new HashMap<>();
                // A null token is left out, so the form then has no token field, because Retrofit
                // rejects null values in a field map.
                if (null != userInfoData.token) {
                    params.put("token", userInfoData.token);
                }
                return api.secondEnter(true, params);
            }
        }.asLiveData();
    }
}
