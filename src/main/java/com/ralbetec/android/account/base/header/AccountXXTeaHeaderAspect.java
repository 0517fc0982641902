/*
 * Keeps one eagerly built instance of this aspect and one shared AccountXXTeaHeader. If
 * construction throws, instance stays null and the throwable is kept in initError, so loading the
 * class does not fail.
 */
package com.ralbetec.android.account.base.header;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AccountXXTeaHeaderAspect {
    public static final AccountXXTeaHeaderAspect instance;
    public static final AccountXXTeaHeader header = new AccountXXTeaHeader();
    public static final Throwable initError;
    static {
        AccountXXTeaHeaderAspect obj = null;
        Throwable error = null;
        try {
            obj = new AccountXXTeaHeaderAspect();
        } catch (Throwable e) {
            error = e;
        } finally {
            instance = obj;
            initError = error;
        }
    }

}
