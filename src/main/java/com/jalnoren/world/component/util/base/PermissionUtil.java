/*
 * Requests runtime permissions through a headless Fragment. Once added, the fragment asks for its
 * permissions in onCreate, folds the results into one all-granted flag, and sends them as JSON
 * through KidsUtil.processStateHolder. It then removes itself from its activity.
 */
package com.jalnoren.world.component.util.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;

import unnamed.ProcessStateHolder;
import unnamed.ProductUpdateHandler;

/**
 * 权限动态申请工具类
 */
public class PermissionUtil {

    /**
     * 内部Fragment
     */
    @SuppressLint("ValidFragment")
    public static class PermissionFragment extends Fragment {

        public final String[] permissions;
        public final int requestCode;
        public final ProductUpdateHandler callback;

        public PermissionFragment(String[] permissions, ProductUpdateHandler requestCallback) {
            this.permissions = permissions;
            // Fixed request code; onRequestPermissionsResult forwards results only when the
            // incoming code matches it.
            this.requestCode = 21002;
            this.callback = requestCallback;
        }

        /**
         * Used when the system recreates the fragment. With no permissions, onCreate asks for
         * nothing, and the null callback means a later result only removes the fragment.
         */
        public PermissionFragment() {
            this.permissions = new String[0];
            this.requestCode = 0;
            this.callback = null;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions.length == 0) {
                return;
            }

            requestPermissions(permissions, requestCode);
        }

        @Override
        public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (callback != null && requestCode == 21002) {
                boolean result = true;
                // An empty grantResults array leaves result true.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                    }
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("result", result);
                map.put("permissions", permissions);
                map.put("grantResults", grantResults);

                ProcessStateHolder stateHolder = KidsUtil.processStateHolder;
                if (stateHolder != null) {
                    stateHolder.invoke("REQUEST_PERMISSIONS_CALLBACK", "REQUEST_PERMISSIONS_CALLBACK", KidsGsonUtil.toJson(map));
                }
            }

            Activity activity = getActivity();
            if (activity != null) {
                // Removal runs for every result, even when nothing was forwarded;
                // commitAllowingStateLoss lets it commit after the activity has saved its state.
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    public interface OnPermissionResult {
    }
}
