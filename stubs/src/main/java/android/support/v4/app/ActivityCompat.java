// Stand-in for the support library's android.support.v4.app.ActivityCompat (com.android.support:support-compat),
// which com.alibaba:arouter-api 1.5.2 calls to start a routed activity (on a device the build's jetifier points it at
// androidx); no served library on Maven Central has it. It hands on to androidx.core.app.ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
