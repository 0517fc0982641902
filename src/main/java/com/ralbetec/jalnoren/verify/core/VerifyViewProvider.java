/*
 * Builds an inline age check view from VerifyParams. Verify type 2 gives an AgeSelectVerifyView
 * and type 3 an AgeInputVerifyView, both given limitAge, showClose and the callback; any other
 * type returns null.
 */
package com.ralbetec.jalnoren.verify.core;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyParams;
import com.ralbetec.jalnoren.verify.widget.AgeInputVerifyView;
import com.ralbetec.jalnoren.verify.widget.AgeSelectVerifyView;

public class VerifyViewProvider implements IVerifyForm.IVerifyViewProvider {
    @Override
    public View buildVerifyView(final Activity activity, @NonNull VerifyParams params, @NonNull IVerifyForm.VerifyViewCallback callback) {
        final int verifyType = params.verifyType;
        // In app test mode an unsupported type only prints a stack trace and does not stop the
        // method; the null return below happens whether or not test mode is on.
        if (KidsAppUtil.isAppTestMode() && (verifyType != 2 && verifyType != 3)) {
            KidsLogUtil.printStackTrace(new RuntimeException("View模式验证框只支持年龄选择"));
        }
        View form;
        if (verifyType == 2) {
            form = new AgeSelectVerifyView(activity, params.limitAge, params.showClose, callback);
        } else if (verifyType == 3) {
            form = new AgeInputVerifyView(activity, params.limitAge, params.showClose, callback);
        } else {
            form = null;
        }
        return form;
    }


}
