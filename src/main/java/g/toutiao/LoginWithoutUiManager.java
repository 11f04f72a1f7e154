/*
 * Keeps a device's saved accounts and signs in without any screen. It lists and deletes accounts
 * stored in a local database, switches to a stored account or signs back in to one, and creates,
 * queries, changes and signs in with succession codes. Database reads and server requests come
 * back as LiveData, which is watched through observeForever. Observers detach themselves, or call
 * resetState, once a final result arrives. Switching and auto-login share instance fields across
 * their steps: the account list, the chosen account, the pending callback, and the second-enter
 * LiveData with its observer. A second call before the first finishes overwrites these fields.
 */
package g.toutiao;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.main.AccountDbManager;
import g.main.AccountStateNotifier;
import g.main.PreferenceUtil;
import g.main.ToastUtil;
import g.main.UserInfoDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import timber.log.Timber;

public class LoginWithoutUiManager {

    private static final String TAG = "LoginWithoutUiManager";
    private static final int RESERVED_ERROR_CODE = -4010;
    /**
     * Stores the account after a successful second-enter or succession-code login, both of which
     * run inside this class.
     */
    private LoginAccountStore accountStore = new LoginAccountStore();

    /**
     * Pending account-list request: its observer, the DAO LiveData it watches and the caller's
     * callback. All three are set by getAccountList and cleared together when the first list
     * arrives.
     */
    private AccountListObserver accountListObserver;
    private LiveData<List<UserInfoData>> accountListLiveData;
    private ICallback<List<UserInfoData>> accountListCallback;
    /**
     * Pending delete request. A fresh MediatorLiveData receives the background delete result, and
     * the observer forwards that result to the stored callback.
     */
    private DeleteAccountObserver deleteAccountObserver;
    private MediatorLiveData<Boolean> deleteResultLiveData;
    private ICallback<Boolean> deleteAccountCallback;
    /**
     * Pending second-enter request. The fields are kept so that SecondEnterObserver can detach
     * itself from the same LiveData and resetState can drop both.
     */
    private SecondEnterObserver secondEnterObserver;
    private LiveData<Resource<UserInfoResponse>> secondEnterLiveData;
    /**
     * Callback of the running switchAccount. SwitchResultHandler and the list callback read it
     * when a result arrives, so a null value means the switch has already been finished or reset.
     */
    private ICallback<TTUserInfoResult> switchAccountCallback;
    /**
     * Stored entry picked by switchAccount. Failure paths check whether it is null to decide
     * whether to clear the global user and which user id and platform to report. The auto-login
     * path never sets it.
     */
    private UserInfoData currentUserInfo;
    /**
     * Account list read for the current switch or auto-login. SecondEnterObserver copies ttUserId
     * from it and treats a null list as failure.
     */
    private List<UserInfoData> accountList;

    /**
     * Loads every stored account once and hands the list to the callback. Only the latest caller
     * is served: a new call detaches the observer of a request still waiting, so that earlier
     * callback never fires.
     */
    public void getAccountList(ICallback<List<UserInfoData>> iCallback) {
        accountListCallback = iCallback;
        // Removes the previous pending observer from the LiveData it was attached to, if a request
        // is already waiting.
        if (null != accountListObserver && null != accountListLiveData) {
            accountListLiveData.removeObserver(accountListObserver);
        }
        // The DAO returns LiveData, so the query result arrives later through the observer rather
        // than here.
        accountListLiveData = AccountDbManager.getInstance().getDatabase().userInfoDao().loadAllUsers();
        if (null == accountListLiveData) {
            iCallback.onFailed(null);
        }
        accountListObserver = new AccountListObserver();
        // observeForever is not bound to a lifecycle. The self-removal in AccountListObserver is
        // what stops later database changes from calling back again.
        accountListLiveData.observeForever(accountListObserver);
    }

    /**
     * Deletes one stored account on a background thread and reports the result on the main thread.
     * When the DAO deletes rows the callback gets onSuccess(true); when it deletes none the
     * callback gets onFailed(false). For example, a delete that removes one row posts true.
     */
    public void deleteAccount(UserInfoData userInfoData, ICallback<Boolean> iCallback) {
        deleteAccountCallback = iCallback;
        deleteAccountObserver = new DeleteAccountObserver();
        // A new LiveData for each call, so a result posted by an earlier delete cannot reach this
        // call's observer.
        deleteResultLiveData = new MediatorLiveData<>();
        final UserInfoDao userInfoDao = AccountDbManager.getInstance().getDatabase().userInfoDao();
        // The database write runs on the shared AsyncTask pool instead of the calling thread.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null == userInfoDao) {
                    return;
                }
                // The return value is read as a count of deleted rows. Any count above zero counts
                // as success, and zero counts as failure.
                if (userInfoDao.delete(userInfoData) > 0) {
                    // postValue, not setValue, because this runs off the main thread. The value is
                    // dispatched to observers on the main thread.
                    deleteResultLiveData.postValue(true);
                } else {
                    deleteResultLiveData.postValue(false);
                }
            }
        });
        // Registered after the task is queued. This still works because LiveData gives a newly
        // added observer its latest value, and a posted value reaches observers already attached.
        deleteResultLiveData.observeForever(deleteAccountObserver);
    }

    /**
     * One-shot observer for getAccountList. The first emission, even a null list, ends the request
     * and is passed on unchanged.
     */
    class AccountListObserver implements Observer<List<UserInfoData>> {
        @Override
        public void onChanged(@Nullable List<UserInfoData> userInfoDataList) {
            // Detaching first means a later change to the accounts table does not deliver the list
            // a second time.
            if (null != accountListLiveData) {
                accountListLiveData.removeObserver(this);
            }
            // Cleared before the callback, so a callback that calls getAccountList again keeps
            // its new fields.
            ICallback<List<UserInfoData>> callback = accountListCallback;
            accountListCallback = null;
            accountListLiveData = null;
            accountListObserver = null;
            // A null callback here means the request was already taken over, so the list is
            // dropped.
            if (null != callback) {
                callback.onSuccess(userInfoDataList);
            }
        }
    }

    /**
     * One-shot observer for deleteAccount. A null or false value both lead to onFailed(false), and
     * only a true value gives onSuccess(true).
     */
    class DeleteAccountObserver implements Observer<Boolean> {
        @Override
        public void onChanged(@Nullable Boolean deleted) {
            if (null != deleteResultLiveData) {
                deleteResultLiveData.removeObserver(this);
            }
            if (null != deleteAccountCallback) {
                if (null != deleted && deleted) {
                    deleteAccountCallback.onSuccess(true);
                } else {
                    deleteAccountCallback.onFailed(false);
                }
            }
            // Fields are cleared after the callback runs, so the instance keeps nothing from a
            // finished delete.
            deleteAccountObserver = null;
            deleteResultLiveData = null;
            deleteAccountCallback = null;
        }
    }

    /**
     * Switches to a stored account. It sends a login report, reloads the account list, then
     * chooses a path. If the target is the first stored entry, or is a guest or succession
     * account, second-enter runs at once with the stored entry. Otherwise a switch-account request
     * runs with the entry's ttUserId, and second-enter follows only if that request succeeds. For
     * example, with the list [A id 5, B id 7], asking for A enters directly, while asking for a
     * normal-type B goes through the switch request first.
     */
    public void switchAccount(final UserInfoData userInfoData, final ICallback<TTUserInfoResult> iCallback) {
        switchAccountCallback = iCallback;
        if (userInfoData != null) {
            LoginReporter.sendLogin(userInfoData.userType);
        }
        // The list is read fresh on every switch, so the entry used below (its type and ttUserId)
        // is the stored copy and not the one passed in.
        getAccountList(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> userInfoDataList) {
                // A null target is only found out after the list loads. Here the caller's callback
                // gets null directly and the shared state is not reset.
                if (null == userInfoData) {
                    iCallback.onFailed(null);
                    LoginMonitor.autoLoginFailMonitor(-16002, "data is null", -1L, "", "bsdk_fail");
                    return;
                }
                // Kept for SecondEnterObserver, which needs it to copy ttUserId and which fails
                // when the list is null.
                accountList = userInfoDataList;
                SecondEnterRepository secondEnterRepository = new SecondEnterRepository();
                if (userInfoDataList != null && userInfoDataList.size() > 0) {
                    // The direct path covers the first entry and guest or succession types. Every
                    // other account type must go through the server switch before entering.
                    if ((userInfoDataList.get(0) != null && userInfoDataList.get(0).userId == userInfoData.userId) || userInfoData.userType == PlatformNameUtil.USER_TYPE_GUEST || userInfoData.userType == PlatformNameUtil.USER_TYPE_SUCCESSION) {
                        for (int i = 0; i < userInfoDataList.size(); i++) {
                            // Matching is by numeric userId. The first match wins and ends the
                            // search through the return.
                            if (userInfoDataList.get(i) != null && userInfoData.userId == userInfoDataList.get(i).userId) {
                                currentUserInfo = userInfoDataList.get(i);
                                if (null != currentUserInfo) {
                                    GameSdkConfig.setLoginWay(PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType));
                                }
                                // The shared field is passed in, so the callback reached is the
                                // one stored by this call unless another switch has replaced it.
                                startSecondEnterGame(secondEnterRepository, userInfoDataList.get(i), switchAccountCallback);
                                return;
                            }
                        }
                        // No stored entry has the target id. This calls the anonymous callback's
                        // own onFailed, which reports -16001 and resets state.
                        onFailed(null);
                    } else {
                        for (int i = 0; i < userInfoDataList.size(); i++) {
                            if (userInfoDataList.get(i) != null && userInfoDataList.get(i).userId == userInfoData.userId) {
                                currentUserInfo = userInfoDataList.get(i);
                                if (null != currentUserInfo) {
                                    GameSdkConfig.setLoginWay(PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType));
                                    // The server switch uses ttUserId, not userId. The result goes
                                    // to a new SwitchResultHandler, which reads the shared fields
                                    // when the result arrives.
                                    SwitchAccountHelper.startSwitchAccount(currentUserInfo.ttUserId, new SwitchAccountHelper.SwitchCallback() {
                                        @Override
                                        public void onResult(Resource<TTSwitchAccountResponse> resource) {
                                            new SwitchResultHandler().onSwitchResult(resource);
                                        }
                                    });
                                }
                                return;
                            }
                        }
                        onFailed(null);
                    }
                } else {
                    // An empty or null list fails in the same way, since there is nothing to
                    // switch to.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> userInfoDataList) {
                // The failure result carries only the code -16001. The caller gets no message or
                // user data.
                if (null != switchAccountCallback) {
                    TTUserInfoResult ttLoginResult = new TTUserInfoResult();
                    ttLoginResult.code = -16001;
                    switchAccountCallback.onFailed(ttLoginResult);
                }
                resetState();
            }
        });
    }

    /**
     * Starts the second-enter request for one account. Both the observer and the LiveData are
     * stored in fields, so the observer can detach itself and resetState can release them. With a
     * null account or callback nothing is sent and no callback fires.
     */
    private void startSecondEnterGame(SecondEnterRepository secondEnterRepository, UserInfoData userInfoData, ICallback<TTUserInfoResult> iCallback) {
        if (userInfoData == null || iCallback == null) {
            return;
        }
        // The observer is created before the request is issued, so its start time comes before the
        // network call.
        secondEnterObserver = new SecondEnterObserver(iCallback);
        secondEnterLiveData = secondEnterRepository.secondEnterGame(userInfoData);
        secondEnterLiveData.observeForever(secondEnterObserver);
    }

    /**
     * Turns the switch-account response into the next step. A success message leads to
     * second-enter. Any other outcome fails the switch callback, clears the global user, reports
     * the failure and resets. If the switch was already reset or cleared, the result is ignored.
     */
    class SwitchResultHandler {

        public void onSwitchResult(@Nullable Resource<TTSwitchAccountResponse> resource) {
            if (null == switchAccountCallback || currentUserInfo == null) {
                return;
            }
            // Only SUCCESS and ERROR are handled, so a LOADING emission or a null resource changes
            // nothing and waits for the next value.
            if (null != resource) {
                switch (resource.status) {
                    case SUCCESS:
                        TTSwitchAccountResponse switchAccountResponse = resource.data;
                        if (null != switchAccountResponse) {
                            // -100000 is used when the response has no inner data block, so
                            // failures still carry a code.
                            int errorCode = -100000;
                            if (null != switchAccountResponse.data) {
                                errorCode = switchAccountResponse.data.error_code;
                            }
                            // Success is judged by the message text "success", in any letter case,
                            // not by error_code. error_code is only passed on in failure results
                            // and reports.
                            if ("success".equalsIgnoreCase(switchAccountResponse.message)) {
                                SecondEnterRepository secondEnterRepository = new SecondEnterRepository();
                                // The same stored entry is entered next, and the switch callback
                                // finally receives the second-enter result.
                                if (currentUserInfo != null) {
                                    startSecondEnterGame(secondEnterRepository, currentUserInfo, switchAccountCallback);
                                } else {
                                    switchAccountCallback.onFailed(buildLoginFailResult(errorCode, switchAccountResponse.message));
                                    resetState();
                                }
                            } else {
                                // buildLoginFailResult also resets the global user, because a
                                // target was chosen.
                                switchAccountCallback.onFailed(buildLoginFailResult(errorCode, switchAccountResponse.message));
                                if (null != currentUserInfo) {
                                    LoginMonitor.autoLoginFailMonitor(errorCode, resource.message, currentUserInfo.userId, PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType), "switch_account_fail");
                                } else {
                                    LoginMonitor.autoLoginFailMonitor(errorCode, resource.message, -1L, "", "switch_account_fail");
                                }
                                resetState();
                            }
                        } else {
                            // A SUCCESS status with no response body is reported to the caller as
                            // code -100000 with no message.
                            switchAccountCallback.onFailed(buildLoginFailResult(-100000, null));
                            resetState();
                        }
                        break;
                    // A transport error sends the network-error string to the caller with code
                    // -100000, but the report uses -3000.
                    case ERROR:
                        // The message comes from app resources, so an app context is needed before
                        // the caller is told anything.
                        Context context = SdkCoreData.getInstance().getAppContext();
                        if (null == context) {
                            return;
                        }
                        switchAccountCallback.onFailed(buildLoginFailResult(-100000, context.getString(R.string.gsdk_account_network_error)));
                        if (null != currentUserInfo) {
                            LoginMonitor.autoLoginFailMonitor(-3000, resource.message, currentUserInfo.userId, PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType), "switch_account_fail");
                        } else {
                            LoginMonitor.autoLoginFailMonitor(-3000, resource.message, -1L, "", "switch_account_fail");
                        }
                        resetState();
                        break;
                }
            }
        }
    }

    /**
     * Watches one second-enter request and turns it into a TTUserInfoResult for the given
     * callback. LOADING emissions fall through the switch and keep the observer attached. A
     * SUCCESS or ERROR emission detaches it, drops the callback and resets the shared state. Both
     * the switch path and the auto-login path use it.
     */
    class SecondEnterObserver implements Observer<Resource<UserInfoResponse>> {

        /**
         * Set to null after a final result, so any emission that arrives later is ignored by the
         * check at the start of onChanged.
         */
        ICallback<TTUserInfoResult> callback;
        // The observer is made just before the request is sent, so the logged duration covers the
        // whole request.
        private final long startLoginTime = System.currentTimeMillis();

        public SecondEnterObserver(ICallback<TTUserInfoResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
            if (null == callback) {
                return;
            }
            // A missing resource or a missing account list is treated as failure, with a null
            // result.
            if (null != resource && null != accountList) {
                switch (resource.status) {
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = resource.data;
                        if (null != userInfoResponse) {
                            TTUserInfoResult ttLoginResult = new TTUserInfoResult();
                            // The result carries the server's code and message even when it is a
                            // failure. This lets the caller see why the second-enter failed.
                            ttLoginResult.data = UserInfoManager.getInstance().adapt(userInfoResponse.data);
                            ttLoginResult.code = userInfoResponse.code;
                            ttLoginResult.message = userInfoResponse.message;
                            // Code 0 is the only success: it sets the global user, marks
                            // auto-login on, saves the account as most recent and reports the time
                            // since the request started.
                            if (userInfoResponse.code == 0) {
                                long connectionTime = System.currentTimeMillis();
                                UserInfoData userInfoData = userInfoResponse.data;
                                if (null != userInfoData) {
                                    GameSdkConfig.setsUserId(userInfoData.userId);
                                    AccountStateNotifier.notifyChanged();
                                    UserInfoManager.getInstance().setTTUserInfo(UserInfoManager.getInstance().adapt(userInfoData));
                                }
                                // The response data gets ttUserId from the stored entry with the
                                // same userId. The saved account therefore keeps the id that
                                // switchAccount later passes to the switch request.
                                for (UserInfoData account : accountList) {
                                    if (null != account && null != userInfoData && account.userId == userInfoData.userId) {
                                        userInfoData.ttUserId = account.ttUserId;
                                    }
                                }
                                accountStore.saveLoginAccount(userInfoData);
                                // Turns on the auto-login flag only after a successful
                                // second-enter. Any non-zero code turns it off.
                                PreferenceUtil.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());
                                callback.onSuccess(ttLoginResult);
                                if (null != userInfoData) {
                                    // The duration reported is the time from creating the observer
                                    // to receiving the result.
                                    LoginMonitor.autoLoginSuccessMonitor(userInfoData.userId, PlatformNameUtil.getPlatformNameByUserType(userInfoData.userType), connectionTime - startLoginTime);
                                }
                            } else {
                                // A non-zero server code clears the global user only when a switch
                                // had chosen an account. On the auto-login path currentUserInfo is
                                // null, so the global user is left as it was.
                                PreferenceUtil.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
                                if (null != currentUserInfo) {
                                    GameSdkConfig.resetUserInfo();
                                    AccountStateNotifier.notifyChanged();
                                    UserInfoManager.getInstance().setTTUserInfo(null);
                                }
                                callback.onFailed(ttLoginResult);
                                if (null != currentUserInfo) {
                                    LoginMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, currentUserInfo.userId, PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType), "bsdk_fail");
                                } else {
                                    LoginMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, -1L, "", "bsdk_fail");
                                }
                            }
                        } else {
                            // A SUCCESS status with no body gives a null result, but it still
                            // passes through the detach-and-reset step below.
                            callback.onFailed(null);
                        }
                        break;
                    case ERROR:
                        // -3000 marks a network failure. autoLoginWithoutUI's wrapper checks for
                        // this code to attach cached user data.
                        TTUserInfoResult ttLoginResult = new TTUserInfoResult();
                        ttLoginResult.code = -3000;
                        callback.onFailed(ttLoginResult);
                        if (null != currentUserInfo) {
                            LoginMonitor.autoLoginFailMonitor(-3000, resource.message, currentUserInfo.userId, PlatformNameUtil.getPlatformNameByUserType(currentUserInfo.userType), "bsdk_fail");
                        } else {
                            LoginMonitor.autoLoginFailMonitor(-3000, resource.message, -1L, "", "bsdk_fail");
                        }
                        break;
                }
                // Any status other than LOADING is final. The observer detaches, forgets its
                // callback and clears the shared switch state.
                if (resource.status != Resource.Status.LOADING && null != secondEnterLiveData) {
                    secondEnterLiveData.removeObserver(this);
                    callback = null;
                    resetState();
                }
            } else {
                callback.onFailed(null);
                resetState();
            }
        }
    }

    /**
     * Clears the shared switch and auto-login state. It does not remove observers, so callers
     * detach first. The account-list and delete fields are left untouched.
     */
    private void resetState() {
        secondEnterObserver = null;
        secondEnterLiveData = null;
        switchAccountCallback = null;
        currentUserInfo = null;
        accountList = null;
    }

    /**
     * Signs back in to the first stored account without a screen. When useCacheOnError is true and
     * the request fails with code -3000, the failure result also carries that stored account as
     * user data, so the caller can keep going offline. For example, a network error gives onFailed
     * with code -3000 and the first account's adapted info. A server code such as 1 gives onFailed
     * with no cached data. A null callback sends nothing.
     */
    public void autoLoginWithoutUI(final ICallback<TTUserInfoResult> iCallback, final boolean useCacheOnError) {
        if (iCallback == null) {
            return;
        }
        getAccountList(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> userInfoDataList) {
                // No stored account means there is nothing to re-enter, so the result is code
                // -16001.
                if (userInfoDataList == null || userInfoDataList.size() < 1) {
                    TTUserInfoResult ttLoginResult = new TTUserInfoResult();
                    ttLoginResult.code = -16001;
                    iCallback.onFailed(ttLoginResult);
                    return;
                }
                accountList = userInfoDataList;
                SecondEnterRepository secondEnterRepository = new SecondEnterRepository();
                // The login way and the login report use the first entry's type, and only when
                // that entry is not null.
                if (null != userInfoDataList.get(0)) {
                    GameSdkConfig.setLoginWay(PlatformNameUtil.getPlatformNameByUserType(userInfoDataList.get(0).userType));
                    LoginReporter.sendLogin(userInfoDataList.get(0).userType);
                }
                UserInfoData firstAccount = userInfoDataList.get(0);
                // Wraps the caller so that cached data can be added to a network failure.
                // Successes pass through unchanged.
                ICallback<TTUserInfoResult> wrapperCallback = new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult userInfoResult) {
                        iCallback.onSuccess(userInfoResult);
                    }

                    @Override
                    public void onFailed(@Nullable TTUserInfoResult userInfoResult) {
                        // Only code -3000 from SecondEnterObserver's ERROR branch matches.
                        // Server-side failure codes never get cached data.
                        if (useCacheOnError && userInfoResult != null && userInfoResult.code == -3000) {
                            userInfoResult.data = UserInfoManager.getInstance().adapt(firstAccount);
                        }
                        iCallback.onFailed(userInfoResult);
                    }
                };
                // This is the same as startSecondEnterGame, but without its null checks.
                // currentUserInfo stays unset, so a server failure here leaves the global user in
                // place.
                secondEnterObserver = new SecondEnterObserver(wrapperCallback);
                secondEnterLiveData = secondEnterRepository.secondEnterGame(firstAccount);
                secondEnterLiveData.observeForever(secondEnterObserver);
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> userInfoDataList) {
                // A failed list load is reported as code -16001, in the same way as an empty list.
                TTUserInfoResult ttLoginResult = new TTUserInfoResult();
                ttLoginResult.code = -16001;
                iCallback.onFailed(ttLoginResult);
                LoginMonitor.autoLoginFailMonitor(ttLoginResult.code,
                        "切换账号失败，无历史账号", -1L, "", "bsdk_fail");
            }
        });
    }

    /**
     * Builds a switch failure result with the given code and message. If a switch target is set,
     * it first clears the global user and notifies listeners, so the app is not left signed in as
     * the previous user. For example, code -100000 with a null message gives a result that has no
     * data.
     */
    private TTUserInfoResult buildLoginFailResult(int code, String message) {
        if (null != currentUserInfo) {
            GameSdkConfig.resetUserInfo();
            AccountStateNotifier.notifyChanged();
            UserInfoManager.getInstance().setTTUserInfo(null);
        }
        TTUserInfoResult switchFailResult = new TTUserInfoResult();
        switchFailResult.code = code;
        switchFailResult.message = message;
        return switchFailResult;
    }

    /**
     * Asks the server to create a succession code for the signed-in user. Code 0 with data gives
     * success with the id and code. Any other server code fails with "-1" placeholders and the
     * server's code and message. A missing body or a transport error fails with -3000 and the
     * network-error text, and only the transport error also shows a toast.
     */
    public void createSuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        LoginReporter.createQuote();
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                // Each request builds a new Retrofit instance for the account server through the
                // service registry.
                AccountApi api = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                Map<String, String> params = new HashMap<>();

                // The token is sent only when a user is signed in. Without one the request goes
                // out with empty params.
                if (UserInfoManager.getInstance().getTTUserInfo() != null) {
                    params.put("token", UserInfoManager.getInstance().getTTUserInfo().getToken());
                }
                return api.createCode(true, params);
            }
        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                if (null == resource) {
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        if (null != resource.data) {
                            SuccessionCodeResponse successionCodeResponse = resource.data;
                            if (null != successionCodeResponse) {
                                if (successionCodeResponse.code == 0 && successionCodeResponse.data != null) {
                                    SuccessionCodeData data = successionCodeResponse.data;
                                    TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();

                                    ttSuccessionCodeResult.code = successionCodeResponse.code;
                                    ttSuccessionCodeResult.message = successionCodeResponse.message;
                                    ttSuccessionCodeResult.data = new TTSuccessionCodeInfo(data.succession_id, data.succession_code);
                                    callback.onSuccess(ttSuccessionCodeResult);
                                } else {
                                    TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();

                                    ttSuccessionCodeResult.code = successionCodeResponse.code;
                                    ttSuccessionCodeResult.message = successionCodeResponse.message;
                                    // Failure results here use "-1" for both fields.
                                    // buildSuccessionFailResult uses an empty TTSuccessionCodeInfo
                                    // instead.
                                    ttSuccessionCodeResult.data = new TTSuccessionCodeInfo("-1", "-1");
                                    callback.onFailed(ttSuccessionCodeResult);
                                }
                            }
                        } else {
                            String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();

                            ttSuccessionCodeResult.code = -3000;
                            ttSuccessionCodeResult.message = errorMessage;
                            ttSuccessionCodeResult.data = new TTSuccessionCodeInfo("-1", "-1");
                            callback.onFailed(ttSuccessionCodeResult);
                        }
                        break;
                    case ERROR:
                        String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        // The toast appears only for transport errors. Other failures are reported
                        // only through the callback.
                        ToastUtil.show(SdkCoreData.getInstance().getAppContext(), errorMessage);

                        TTSuccessionCodeResult ttSuccessionCodeResult = new TTSuccessionCodeResult();

                        ttSuccessionCodeResult.code = -3000;
                        ttSuccessionCodeResult.message = errorMessage;
                        ttSuccessionCodeResult.data = new TTSuccessionCodeInfo("-1", "-1");
                        callback.onFailed(ttSuccessionCodeResult);
                        break;
                }
            }
        });
    }

    /**
     * Signs in with a succession id and code instead of a stored account. On code 0 it saves the
     * account, sets the global user and returns it. If the server asks for shark verification, a
     * dialog is shown. When the dialog succeeds, the whole method runs again with the same
     * arguments, sending a new request and new login reports. Other server codes and network
     * errors fail with the server's values or with -3000.
     */
    public void loginNoUIWithSuccessionCode(final Activity activity, @Nullable final TTSuccessionCodeInfo ttSuccessionCodeInfo, final ICallback<TTUserInfoResult> callback) {
        Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> activity: %s, ttSuccessionCodeInfo: %s, callback: %s", activity, ttSuccessionCodeInfo, callback);

        // The login way is set to succession before the request, so anything that reads it during
        // the call sees this method.
        GameSdkConfig.setLoginWay(PlatformNameUtil.getPlatformNameByUserType(PlatformNameUtil.USER_TYPE_SUCCESSION));

        LoginReporter.sendLoginClick(PlatformNameUtil.USER_TYPE_SUCCESSION, false);
        LoginReporter.sendLogin(PlatformNameUtil.USER_TYPE_SUCCESSION);
        // Taken before the request is built. The success report therefore measures the full time
        // from this call to the response.
        final long startTime = System.currentTimeMillis();

        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = ServiceManager.get()
                        .getService(IRetrofitService.class)
                        .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                        .create(AccountApi.class);

                Map<String, Object> params = new HashMap<>();
                // With no code info, "-1" is sent for both fields instead of leaving the keys out.
                if (ttSuccessionCodeInfo != null) {
                    params.put("succession_id", ttSuccessionCodeInfo.succession_id);
                    params.put("succession_code", ttSuccessionCodeInfo.succession_code);
                } else {
                    params.put("succession_id", "-1");
                    params.put("succession_code", "-1");
                }
                params.put("login_id", GameSdkConfig.getLoginId());
                params.put("ui_flag", GameSdkConfig.getUiFlag());

                // Only the parameter names are logged, so the succession code itself is not
                // written to the log.
                Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> create call, params: %s", params.keySet());

                return accountApi.codeLogin(true, params);
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                if (null == resource) {
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = resource.data;
                        if (userInfoResponse != null) {
                            // Code 0 is the only success. Every other code goes to the shark or
                            // plain failure branch.
                            if (userInfoResponse.code == 0) {

                                long connectionTime = System.currentTimeMillis();
                                UserInfoData userInfoData = userInfoResponse.data;

                                accountStore.saveLoginAccount(userInfoData);

                                // The global user is set before the result is built, and the
                                // result's data is read back from UserInfoManager.
                                UserInfoManager.getInstance().setTTUserInfo(UserInfoManager.getInstance().adapt(userInfoData));

                                TTUserInfoResult result = new TTUserInfoResult();
                                result.data = UserInfoManager.getInstance().getTTUserInfo();
                                result.code = userInfoResponse.code;
                                result.message = userInfoResponse.message;
                                callback.onSuccess(result);

                                if (null != userInfoData) {
                                    LoginMonitor.authLoginSuccessMonitor(userInfoData.userId, PlatformNameUtil.getPlatformNameByUserType(userInfoData.userType), connectionTime - startTime);
                                }
                            } else {
                                // A shark processing error leaves the request open to a retry. The
                                // callback is not told until the dialog finishes.
                                if (userInfoResponse.isSharkProcessingError()) {
                                    SharkDialogHelper.showSharkProcessingDialog(activity, userInfoResponse.code, new SharkDialogHelper.SharkDialogCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The retry is a full new call, so it repeats the
                                            // login reports and resets the timing start.
                                            loginNoUIWithSuccessionCode(activity, ttSuccessionCodeInfo, callback);
                                        }

                                        @Override
                                        public void onFail(int failCode, @Nullable JSONObject response, @Nullable SharkDialogHelper.SharkDialogCallback sharkCallback) {
                                            Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", failCode, response, sharkCallback);

                                            // No Activity for the dialog gives code -100028 with
                                            // the matching resource message.
                                            if (failCode == SharkDialogHelper.FAIL_NO_ACTIVITY) {
                                                // shark 验证时 Activity 不存在
                                                String error = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);

                                                TTUserInfoResult result = new TTUserInfoResult();
                                                result.data = new TTUserInfo();
                                                result.code = -100028;
                                                result.message = error;
                                                callback.onFailed(result);
                                            } else if (failCode == 4
                                                    || failCode == SharkDialogHelper.FAIL_DISMISSED
                                                    || failCode == 5) {
                                                // shark 验证时页面消失
                                                String error = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);

                                                TTUserInfoResult result = new TTUserInfoResult();
                                                result.data = new TTUserInfo();
                                                result.code = -100025;
                                                result.message = error;
                                                callback.onFailed(result);
                                            } else {
                                                // Any other fail code shows the dialog again with
                                                // the callback handed to onFail, so verification is
                                                // tried again.
                                                SharkDialogHelper.showSharkProcessingDialog(activity, userInfoResponse.code, sharkCallback);
                                            }
                                        }
                                    });
                                } else {
                                    TTUserInfoResult result = new TTUserInfoResult();
                                    result.data = new TTUserInfo();
                                    result.code = userInfoResponse.code;
                                    result.message = userInfoResponse.message;
                                    callback.onFailed(result);
                                }

                                // Failure reports go out as soon as a non-zero code arrives, both
                                // for shark and plain failures, before any dialog result.
                                LoginMonitor.authLoginFailMonitor(userInfoResponse.code, userInfoResponse.code + "", userInfoResponse.message, "quote", "bsdk_fail");
                                LoginReporter.sendLoginFail("quote", userInfoResponse.code, userInfoResponse.message, userInfoResponse.message, resource.logId);
                            }

                            Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> status: SUCCESS, code: %d, message: %s", userInfoResponse.code, userInfoResponse.message);
                        } else {
                            // A SUCCESS status with no body is treated as a network failure,
                            // -3000.
                            TTUserInfoResult result = new TTUserInfoResult();
                            result.data = new TTUserInfo();
                            result.code = -3000;
                            result.message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            callback.onFailed(result);
                        }
                        break;
                    // Transport errors fail with -3000, and both the monitor and the reporter
                    // record the "quote" login.
                    case ERROR:
                        String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);

                        TTUserInfoResult result = new TTUserInfoResult();
                        result.data = new TTUserInfo();
                        result.code = -3000;
                        result.message = errorMessage;
                        callback.onFailed(result);

                        LoginReporter.sendLoginFail("quote", -3000, errorMessage, errorMessage, resource.logId);
                        LoginMonitor.authLoginFailMonitor(-3000, "-3000", resource.message, "quote", "bsdk_fail");

                        Timber.tag(TAG).d("loginNoUIWithSuccessionCode -> status: ERROR, message: %s", resource.message);
                        break;
                    // LOADING and any other status are ignored, and the observer waits for a final
                    // value.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 查询当前用户的继承码
     */

    public void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        // Fetches the succession code of the signed-in user, sending the token only when one
        // exists. Code 0 returns the id and code through buildSuccessionResult. Any other code, a
        // missing body or a transport error fails through buildSuccessionFailResult, with the
        // network-error text and -3000 used for the last two.
        Timber.tag(TAG).d("querySuccessionCode -> callback: " + callback);

        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                AccountApi api = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                Map<String, String> params = new HashMap<>();

                if (UserInfoManager.getInstance().getTTUserInfo() != null) {
                    params.put("token", UserInfoManager.getInstance().getTTUserInfo().getToken());
                }

                Timber.tag(TAG).d("querySuccessionCode -> create call, user info: " + UserInfoManager.getInstance().getTTUserInfo());

                return api.queryCode(true, params);
            }
        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                if (null == resource) {
                    Timber.tag(TAG).d("querySuccessionCode -> resource is null");
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        if (resource.data == null) {
                            Timber.tag(TAG).d("querySuccessionCode -> resource.data is null resource: " + resource);

                            String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            TTSuccessionCodeResult result = buildSuccessionFailResult(-3000, errorMessage);
                            callback.onFailed(result);
                            return;
                        }

                        SuccessionCodeResponse successionCodeResponse = resource.data;
                        // Success here means code 0, while changeSuccessionCode relies on
                        // isSuccess().
                        if (successionCodeResponse.code == 0) {
                            SuccessionCodeData successionCodeData = successionCodeResponse.data;

                            TTSuccessionCodeResult result = buildSuccessionResult(successionCodeResponse.code, successionCodeResponse.message, successionCodeData.succession_id, successionCodeData.succession_code);
                            callback.onSuccess(result);
                        } else {
                            TTSuccessionCodeResult result = buildSuccessionFailResult(successionCodeResponse.code, successionCodeResponse.message);
                            callback.onFailed(result);
                            Timber.tag(TAG).d("querySuccessionCode -> status: SUCCESS, code: %d, message: %s", successionCodeResponse.code, successionCodeResponse.message);
                        }
                        break;
                    case ERROR:
                        String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        // Unlike createSuccessionCode, a transport error here shows no toast.
                        TTSuccessionCodeResult result = buildSuccessionFailResult(-3000, errorMessage);
                        callback.onFailed(result);

                        Timber.tag(TAG).d("querySuccessionCode -> status: ERROR, message: %s", resource.message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Changes the user's succession code. Input is checked locally before anything is sent: a null
     * callback stops the call silently, a length outside 8 to 20 fails with -100026, and a failed
     * format check fails with -100027. For example, "abc" fails on length, "abcdefgh" fails on
     * format because it has only lowercase letters, and "abcd1234" passes both checks and is sent.
     */
    public void changeSuccessionCode(final Activity activity, final String successionCode, final ICallback<TTSuccessionCodeResult> callback) {
        Timber.tag(TAG).d("changeSuccessionCode -> activity: %s, callback: %s", activity, callback);
        if (callback == null) {
            Timber.tag(TAG).d("changeSuccessionCode -> callback is null");
            return;
        }
        // The length check comes first, so a too-short code gets the length message even when its
        // characters would also fail the format.
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            TTSuccessionCodeResult result = buildSuccessionFailResult(-100026, SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_length_error_message));
            callback.onFailed(result);
            Timber.tag(TAG).d("changeSuccessionCode -> succession code length error");
            return;
        }

        // 8-20 位字母数字，大写、小写、数字中至少包含两类
        if (!StringFormatVerifier.verifyStringFormat("(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$", successionCode)) {
            TTSuccessionCodeResult result = buildSuccessionFailResult(-100027, SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_format_error_message));
            callback.onFailed(result);
            Timber.tag(TAG).d("changeSuccessionCode -> succession code format error");
            return;
        }

        // Only a code that passed both local checks reaches the request, and it is sent together
        // with the current user's token.
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                AccountApi api = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                Map<String, String> params = new HashMap<>();

                if (UserInfoManager.getInstance().getTTUserInfo() != null) {
                    params.put("token", UserInfoManager.getInstance().getTTUserInfo().getToken());
                }
                params.put("succession_code", successionCode);

                Timber.tag(TAG).d("changeSuccessionCode -> create call, user info: %s", UserInfoManager.getInstance().getTTUserInfo());

                return api.changeCode(true, params);
            }
        }.asLiveData().observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                if (null == resource) {
                    Timber.tag(TAG).d("changeSuccessionCode -> resource is null");
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        if (resource.data == null) {
                            Timber.tag(TAG).d("changeSuccessionCode -> resource or resource.data is null resource: " + resource);

                            String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            TTSuccessionCodeResult result = buildSuccessionFailResult(-3000, errorMessage);
                            callback.onFailed(result);
                            return;
                        }

                        SuccessionCodeResponse successionCodeResponse = resource.data;
                        // A successful response gives back the id and the new code. A shark error
                        // leads to a dialog, and anything else fails with the server's code and
                        // message.
                        if (successionCodeResponse.isSuccess()) {
                            SuccessionCodeData successionCodeData = successionCodeResponse.data;

                            TTSuccessionCodeResult result = buildSuccessionResult(successionCodeResponse.code, successionCodeResponse.message, successionCodeData.succession_id, successionCodeData.succession_code);
                            callback.onSuccess(result);
                        } else if (successionCodeResponse.isSharkProcessingError()) {
                            SharkDialogHelper.showSharkProcessingDialog(activity, successionCodeResponse.code, new SharkDialogHelper.SharkDialogCallback() {
                                @Override
                                public void onSuccess() {
                                    // After verification the whole method runs again, including
                                    // the local checks, and sends a new request.
                                    changeSuccessionCode(activity, successionCode, callback);
                                    Timber.tag(TAG).d("changeSuccessionCode -> shark processing success");
                                }

                                @Override
                                public void onFail(int failCode, @Nullable JSONObject response, SharkDialogHelper.SharkDialogCallback sharkCallback) {
                                    Timber.tag(TAG).d("changeSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", failCode, response, sharkCallback);

                                    if (failCode == SharkDialogHelper.FAIL_NO_ACTIVITY) {
                                        // shark 验证时 Activity 不存在
                                        String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);
                                        // No Activity for the dialog gives -100028, the same
                                        // mapping used by the succession-code login.
                                        TTSuccessionCodeResult result = buildSuccessionFailResult(-100028, message);
                                        callback.onFailed(result);
                                    } else if (failCode == 4
                                            || failCode == SharkDialogHelper.FAIL_DISMISSED
                                            || failCode == 5) {
                                        // shark 验证时页面消失
                                        String message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                        // Fail codes 4 and 5 and FAIL_DISMISSED count as a
                                        // dismissed dialog, giving -100025.
                                        TTSuccessionCodeResult result = buildSuccessionFailResult(-100025, message);
                                        callback.onFailed(result);
                                    } else {
                                        SharkDialogHelper.showSharkProcessingDialog(activity, successionCodeResponse.code, sharkCallback);
                                    }
                                }
                            });
                        } else {
                            TTSuccessionCodeResult result = buildSuccessionFailResult(successionCodeResponse.code, successionCodeResponse.message);
                            callback.onFailed(result);
                        }
                        // Logged for every SUCCESS outcome, including the shark branch whose final
                        // result is still pending.
                        Timber.tag(TAG).d("changeSuccessionCode -> status: SUCCESS, code: %d, message: %s", successionCodeResponse.code, successionCodeResponse.message);
                        break;
                    case ERROR:
                        String errorMessage = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        TTSuccessionCodeResult result = buildSuccessionFailResult(-3000, errorMessage);
                        callback.onFailed(result);

                        Timber.tag(TAG).d("changeSuccessionCode -> status: ERROR, message: %s", resource.message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Failure result with an empty TTSuccessionCodeInfo. The caller gets an info object instead of
     * null, whatever its fields default to.
     */
    private TTSuccessionCodeResult buildSuccessionFailResult(int code, String message) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.code = code;
        result.message = message;
        result.data = new TTSuccessionCodeInfo();
        return result;
    }

    /**
     * Success result that carries the server's id and code, as used by both query and change.
     */
    private TTSuccessionCodeResult buildSuccessionResult(int code, String message, String successionId, String successionCode) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.code = code;
        result.message = message;
        result.data = new TTSuccessionCodeInfo(successionId, successionCode);
        return result;
    }
}
