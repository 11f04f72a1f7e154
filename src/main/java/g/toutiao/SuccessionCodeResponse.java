/*
 * The server's reply to the succession routes. Code 0 means success, and 1302 means the risk check
 * that UserInfoResponse also names.
 */
package g.toutiao;

import com.bytedance.ttgame.sdk.module.account.pojo.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class SuccessionCodeResponse {

    public int code;
    public String message;
    public SuccessionCodeData data;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isSharkProcessingError() {
        return code == UserInfoResponse.SHARK_PROCESSING_ERROR_CODE;
    }
}
