/*
 * Holds reflective handles to a Toast's inner mTN object and to that object's mHandler, looked up
 * only on API 25 and below. Also defines SafeHandler, a Handler that forwards messages to a
 * wrapped handler and logs any exception thrown during dispatch instead of letting it propagate.
 */
package com.jalnoren.color.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnoren.color.utils.log.KidsLogUtil;

import java.lang.reflect.Field;

@Deprecated
public class ToastUtil {

    public static final Field tnField;
    public static final Field handlerField;

    public static Toast toast;

    static {
        Field tempTnField;
        Field tempHandlerField;

        // On newer API levels, or if either lookup fails, both fields stay null, so any code that
        // uses them must check for null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                tempTnField = Toast.class.getDeclaredField("mTN");
                tempTnField.setAccessible(true);

                tempHandlerField = tempTnField.getType().getDeclaredField("mHandler");
                tempHandlerField.setAccessible(true);
            } catch (Exception e) {
                tempTnField = null;
                tempHandlerField = null;
            }

        } else {
            tempTnField = null;
            tempHandlerField = null;
        }

        // Temporaries are used because each final field must be assigned exactly once, whichever
        // branch ran.
        tnField = tempTnField;
        handlerField = tempHandlerField;

    }

    public static class SafeHandler extends Handler {

        public Handler wrappedHandler;

        @Override
        public final void handleMessage(final Message msg) {
            // wrappedHandler must be set before messages arrive; its handleMessage does the actual
            // work.
            wrappedHandler.handleMessage(msg);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                KidsLogUtil.printException(e);
            }
        }

    }

}
