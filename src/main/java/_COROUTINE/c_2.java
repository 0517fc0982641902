package _COROUTINE;

/**
 * Marker class: a_2 names it in the artificial stack frame it builds ("_COROUTINE.c_2").
 */
public final class c_2 {

    private c_2() {
    }
}
