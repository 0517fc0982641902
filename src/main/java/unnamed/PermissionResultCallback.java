package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Merged lambda of WorkNotifyHelper; see {@link HostLambda} for how its call reaches the owner. */
public class PermissionResultCallback extends HostLambda implements ActivityResultCallback {
    public PermissionResultCallback(Object... args) {
        super(args);
    }

    @Override
    public void onActivityResult(Object result) {
        call(result);
    }
}
