package g.toutiao;

import java.util.regex.Pattern;

public class StringFormatVerifier {

    /** Whether the whole text matches the regex; false for null. */
    public static boolean verifyStringFormat(String regex, String text) {
        return null != text && Pattern.matches(regex, text);
    }
}
