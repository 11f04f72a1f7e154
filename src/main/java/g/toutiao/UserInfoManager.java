package g.toutiao;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

/**
 * Holds the signed-in user.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private volatile TTUserInfo ttUserInfo;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    public void setTTUserInfo(TTUserInfo userInfo) {
        ttUserInfo = userInfo;
    }

    /** The user of a stored account or a login reply, as the game sees it; null for null. */
    public TTUserInfo adapt(UserInfoData userInfoData) {
        if (null == userInfoData) {
            return null;
        }
        TTUserInfo userInfo = new TTUserInfo();
        userInfo.userId = userInfoData.userId;
        userInfo.userType = userInfoData.userType;
        userInfo.ttUserId = userInfoData.ttUserId;
        userInfo.token = userInfoData.token;
        return userInfo;
    }
}
