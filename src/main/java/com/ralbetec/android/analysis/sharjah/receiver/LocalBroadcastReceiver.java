/*
 * Reacts to the com.android.cookie.changed broadcast by looking up the module registered as
 * analysis_sharjah in BBAnalysis. When that module is a BBSharjahAnalysis, it calls requestBuilder
 * with null. Other actions, a missing module or a module of another type are ignored, and
 * exceptions are printed rather than thrown.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;

@SuppressLint("MissingPermission")
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action) && action.equals("com.android.cookie.changed")) {
            try {
                IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
                if(ibbAnalysis != null && ibbAnalysis instanceof BBSharjahAnalysis) {
                    BBSharjahAnalysis bbSharjahAnalysis = (BBSharjahAnalysis) ibbAnalysis;
                    bbSharjahAnalysis.requestBuilder(null);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
