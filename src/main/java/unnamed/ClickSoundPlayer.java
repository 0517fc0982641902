package unnamed;

/**
 * Small shared helpers the shrinker gathered under one name (click sounds, string joins). Each
 * member is written from its callers.
 */
public class ClickSoundPlayer {

    public static void appendValues(StringBuilder builder, int first, String separator, int second, String tail) {
        builder.append(first).append(separator).append(second).append(tail);
    }
}
