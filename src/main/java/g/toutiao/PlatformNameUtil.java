package g.toutiao;

public class PlatformNameUtil {

    public static final int USER_TYPE_GUEST = 1;
    /** The accounts that came to this device with a succession code. */
    public static final int USER_TYPE_SUCCESSION = 99;

    /** The name under which a login of this user type is reported. */
    public static String getPlatformNameByUserType(int userType) {
        switch (userType) {
            case USER_TYPE_GUEST:
                return "guest";
            case USER_TYPE_SUCCESSION:
                return "quote";
            default:
                return "user_type_" + userType;
        }
    }
}
