package unnamed;

/**
 * Small shared helpers the shrinker gathered under one name (popup keys, string building). Each
 * member is written from its callers.
 */
public class PopupKeys {

    public static String appendAndToString(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
