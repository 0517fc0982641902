/*
 * A callback pair reporting either a non-null success message or an error string.
 */
package app.account.callback;

import androidx.annotation.NonNull;

public interface StringCallback {

    void onSuccess(@NonNull String message);

    void onError(String error);
}
