package _COROUTINE;

/**
 * Marker class: a_2 names it in the artificial stack frame it builds ("_COROUTINE.d_2").
 */
public final class d_2 {

    private d_2() {
    }
}
