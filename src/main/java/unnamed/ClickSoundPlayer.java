/*
 * Holds string-joining and view click-sound helpers; the joins all end in the two- or
 * three-argument concat and the six click aliases all end in play, so editing either core changes
 * every caller.
 */
package unnamed;

/**
 * Small shared helpers the shrinker gathered under one name (click sounds, string joins). Each
 * member is written from its callers.
 */
public class ClickSoundPlayer {

    /**
     * Writes first, separator, second and tail into the caller's builder, e.g. 3, "x", 4, ""
     * appends "3x4".
     */
    public static void appendValues(StringBuilder builder, int first, String separator, int second, String tail) {
        builder.append(first).append(separator).append(second).append(tail);
    }

    public static String concat(Object first, Object second) {
        // String.valueOf forces text joining, so 1 and 2 give "12", and a null shows as "null".
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /**
     * Like the other join, key, path, text, message and url names below, this only forwards its
     * arguments to concat in order.
     */
    public static String combine(Object first, Object second) {
        return concat(first, second);
    }

    public static String combine(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object first, Object separator, Object second) {
        return concat(first, separator, second);
    }

    public static String joinWith(Object first, Object separator, Object second) {
        return concat(first, separator, second);
    }

    /** A popup point's key: window name, separator, operation. */
    public static String joinKey(Object first, Object separator, Object second) {
        return concat(first, separator, second);
    }

    public static String joinPath(Object parent, Object separator, Object child) {
        return concat(parent, separator, child);
    }

    public static String joinText(Object label, Object value) {
        return concat(label, value);
    }

    public static String buildMessage(Object label, Object value) {
        return concat(label, value);
    }

    public static String getClassifyKey(Object prefix, Object id) {
        return concat(prefix, id);
    }

    public static String buildUrl(Object base, Object query, Object value) {
        return concat(base, query, value);
    }

    /** label + value + unit, e.g. "Hit cache for frame at 40us". */
    public static String formatWithUnit(Object value, String label, String unit) {
        // Value comes first in the parameters but lands between label and unit.
        return label + value + unit;
    }

    /** The click sound for a tapped view (the colouring screens' call forms). */
    public static void play(android.view.View view) {
        // A null view is skipped; otherwise the click plays only if the view's sound effects are
        // enabled and the system setting allows them.
        if (view != null) {
            view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        }
    }

    /**
     * Every alias below forwards to play unchanged.
     */
    public static void playClickSound(android.view.View view) { play(view); }

    public static void playClick(android.view.View view) { play(view); }

    public static void playSound(android.view.View view) { play(view); }

    public static void playFor(android.view.View view) { play(view); }

    public static void onClick(android.view.View view) { play(view); }

    public static void playClickSoundIfPossible(android.view.View view) { play(view); }
}
