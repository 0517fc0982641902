/*
 * Produces synthetic stack frames. Each method builds a new Exception, whose top frame is that
 * method itself, and passes it to b_2.artificialFrame with the simple name of c_2 or d_2.
 */
package _COROUTINE;

import org.jetbrains.annotations.NotNull;

/**
 * 调用栈定位器。
 *
 * <p>通过构造异常对象的方式捕获当前调用栈顶信息，并包装为以 _COROUTINE 为前缀的
 * StackTraceElement。
 */
public final class a_2 {

    @NotNull
    public final StackTraceElement do__2() {
        return b_2.artificialFrame(
                new Exception(),
                c_2.class.getSimpleName()
        );
    }

    @NotNull
    public final StackTraceElement if__2() {
        return b_2.artificialFrame(
                new Exception(),
                d_2.class.getSimpleName()
        );
    }
}
