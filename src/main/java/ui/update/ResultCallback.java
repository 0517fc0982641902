/*
 * Callback that returns a typed result, version data or an error message.
 */
package ui.update;

import com.ralbetec.android.config.library.bean.VerData;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onSuccessVerData(VerData verData);

    void onError(String errorMsg);
}
