package asm;

/**
 * Markers of the bytecode weaving step: where a hook in AsmProxy calls them, the woven build puts
 * the hooked method's original call. Without weaving there is no original to call, so each says so.
 */
public final class AsmUtils {

    private AsmUtils() {
    }

    /** The original call's result (woven builds only). */
    public static Object newObject() {
        throw new IllegalStateException("AsmUtils.newObject: not woven");
    }

    /** Runs the hooked method's original body (woven builds only). */
    public static void invokeOriginal() {
        throw new IllegalStateException("AsmUtils.invokeOriginal: not woven");
    }
}
