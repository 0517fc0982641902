/*
 * Holds an empty result-callback type and a platform Fragment that requests its permissions when
 * created and removes itself once the result arrives.
 */
package com.jalnoren.learnenglish.utils.permissionsutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

public class PermissionUtil {

    /**
     * 授权结果
     */
    public interface OnPermissionResult {
    }

    @SuppressLint("ValidFragment")
    public static class PermissionFragment extends Fragment {
        public final String[] permissions = new String[0];

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = this.permissions;
            // Zero permissions skip the request, since there is nothing to ask for.
            if (permissions.length == 0) {
                return;
            }
            // Uses request code 0, and the answer comes back through onRequestPermissionsResult
            // below.
            requestPermissions(permissions, 0);
        }

        @Override
        public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            //处理完成后移除自身
            Activity activity = getActivity();
            // getActivity is null once detached. commitAllowingStateLoss lets the removal go
            // through even after state is saved, where a plain commit would throw.
            if (activity != null) activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
