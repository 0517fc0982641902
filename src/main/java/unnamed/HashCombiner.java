package unnamed;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.BaseModel;

import java.io.File;

/**
 * String-building and file helpers shared by many classes: appending argument lists to a
 * StringBuilder, an exception's message after a prefix, an account API path after the account
 * host, and file checks.
 */
public final class HashCombiner {

    private HashCombiner() {
    }

    /** A new builder holding every argument in order. */
    public static StringBuilder concatArgs(Object... args) {
        return appendArgs(new StringBuilder(), args);
    }

    public static StringBuilder builderOf(Object... args) {
        return appendArgs(new StringBuilder(), args);
    }

    /** Appends every argument in order and returns sb. */
    public static StringBuilder appendArgs(StringBuilder sb, Object... args) {
        if (args != null) {
            for (Object arg : args) {
                sb.append(arg);
            }
        }
        return sb;
    }

    public static StringBuilder appendAll(StringBuilder sb, Object... args) {
        return appendArgs(sb, args);
    }

    public static StringBuilder appendFields(StringBuilder sb, Object... args) {
        return appendArgs(sb, args);
    }

    /** The prefix in sb followed by the exception's message. */
    public static String appendMessage(Throwable e, StringBuilder sb) {
        return sb.append(e == null ? null : e.getMessage()).toString();
    }

    public static String appendThrowable(Throwable e, StringBuilder sb) {
        return appendMessage(e, sb);
    }

    public static String combine(Throwable e, StringBuilder sb) {
        return appendMessage(e, sb);
    }

    /**
     * The account API host (BaseModel.getBaseUrl(), null without an account impl) followed by the path
     * ("OAuthApi/…"), with one slash between them; without a host the path stands alone.
     */
    public static String buildUrl(StringBuilder sb, String path) {
        String host = BaseModel.getBaseUrl();
        sb.append(host == null ? "" : host);
        if (host != null && host.endsWith("/") && path != null && path.startsWith("/")) {
            sb.append(path, 1, path.length());
        } else {
            sb.append(path);
        }
        return sb.toString();
    }

    public static String buildPath(StringBuilder sb, String path) {
        return buildUrl(sb, path);
    }

    public static String appendToString(StringBuilder sb, String path) {
        return buildUrl(sb, path);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }
}
