/*
 * A single-method callback that receives a BrowserTransformBean when a browser transform happens.
 */
package app.protocol.browser;

import com.ralbetec.android.protocollibrary.header.BrowserTransformBean;

public interface BrowserTransformListener {
    void onBrowserTransform(BrowserTransformBean transformBean);
}
