/*
 * A WebView subclass that implements IBaseWebView by configuring its own settings in the
 * constructor and adapting platform WebChromeClient and WebViewClient callbacks to the project's
 * listener interfaces, always passing itself as the view. File chooser requests store the
 * WebView's pending callback in a field until upload or cancelUpload answers and clears it.
 * Navigation can be restricted to a host allow-list through two setters that are read on every URL
 * load. In international builds, certificate errors show a continue/cancel dialog, and continuing
 * remembers one host whose later errors proceed silently.
 */
package com.jalnoren.plugin.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.BaseWebViewUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

public class DefaultWebView extends WebView implements IBaseWebView {
    /**
     * When true, shouldOverrideUrlLoading decides from unfilteredHosts alone and the
     * IWebViewClient is never asked.
     */
    private boolean urlFilterEnabled = false;
    /**
     * Hosts, and their subdomains, that may load while filtering is on; null blocks every
     * navigation.
     */
    private String[] unfilteredHosts = null;
    /**
     * Pending single-Uri chooser callback, set by the chrome client and cleared once answered so
     * it is never called twice.
     */
    private ValueCallback<Uri> fileUriCallback;
    /**
     * Pending multi-Uri chooser callback, set from onShowFileChooser and cleared once answered.
     */
    private ValueCallback<Uri[]> fileUrisCallback;
    /**
     * Set only when the user picks continue in the certificate dialog; together with
     * sslProceedHost it lets later errors for that host skip the dialog.
     */
    private boolean sslProceedAllowed;
    /**
     * Only one host is remembered; a later continue on another host replaces it.
     */
    private String sslProceedHost;

    public DefaultWebView(Context context) {
        super(context);
        WebView.setWebContentsDebuggingEnabled(KidsAppUtil.isAppTestMode());
        LogUtil.errorObject("webview = DefaultWebView");
        WebSettings webSettings = this.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        BaseWebViewUtil.fixVulnerabilitys(this);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The debugging setting is process-wide, so this later call decides the final state rather
        // than the test-mode value set above.
        WebView.setWebContentsDebuggingEnabled(AppUtil.getDefault().isDebug());
    }

    @Override
    public void cancelUpload() {
        // Passing null reports a dismissed chooser to the page.
        if (fileUriCallback != null) {
            fileUriCallback.onReceiveValue(null);
            fileUriCallback = null;
        }
        if (fileUrisCallback != null) {
            fileUrisCallback.onReceiveValue(null);
            fileUrisCallback = null;
        }
    }

    @Override
    public void upload(Uri[] uris) {
        try {
            // A result arriving with no open chooser is dropped.
            if (fileUriCallback == null && fileUrisCallback == null) {
                return;
            }
            // The array callback wins when both are pending; the single-Uri one gets only uris[0],
            // and with null or empty uris it is cleared without being called.
            if (fileUrisCallback != null) {
                fileUrisCallback.onReceiveValue(uris);
                fileUrisCallback = null;
            } else {
                if (uris != null && uris.length > 0) {
                    fileUriCallback.onReceiveValue(uris[0]);
                }
                fileUriCallback = null;
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public View getWebView() {
        return this;
    }

    @Override
    public void setBBDownloadLintener(IWebViewDownloadListener listener) {
        // A null listener leaves any existing download listener in place.
        if (listener == null) {
            return;
        }
        this.setDownloadListener(
                (url, userAgent, contentDisposition, mimetype, contentLength) ->
                        listener.onDownloadStart(url, userAgent,
                                contentDisposition, mimetype, contentLength));
    }

    @Override
    public void setBBWebChromeClient(IWebViewChromClient chromeClient) {
        // A null client leaves any existing chrome client in place.
        if (chromeClient == null) {
            return;
        }
        this.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The DefaultWebView itself is passed on, so listeners always receive the
                // IBaseWebView.
                chromeClient.onProgressChanged(DefaultWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                chromeClient.onReceivedTitle(DefaultWebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request, so the callback must later be answered
                // through upload or cancelUpload.
                fileUrisCallback = filePathCallback;
                chromeClient.openFileChooser();
                return true;
            }

            // Not declared in the platform WebChromeClient, hence no @Override; it stores the
            // single-Uri callback the same way.
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                fileUriCallback = filePathCallback;
                chromeClient.openFileChooser();
            }
        });
    }

    @Override
    public void setBBWebViewClient(IWebViewClient webViewClient) {
        if (webViewClient == null) {
            return;
        }
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The listener at the end is notified on every path except the silent proceed
                // below, which returns early.
                if (ProjectUtil.isInternationalApp()) {
                    // A null URL gives a null host, which can never match the remembered host.
                    String errorHost = error.getUrl() == null ? null : Uri.parse(error.getUrl()).getHost();
                    if (sslProceedAllowed && errorHost != null && errorHost.equalsIgnoreCase(sslProceedHost)) {
                        //允许https证书问题
                        handler.proceed();
                        return;
                    }

                    // One bullet line per flag in the error; an expired certificate with a wrong
                    // name yields the header followed by two lines.
                    StringBuilder message = new StringBuilder();
                    message.append("There are problems with the security certificate for this site.")
                            .append("\n\n");

                    if (error.hasError(SslError.SSL_UNTRUSTED)) {
                        message.append(" - ").append("This certificate is not from a trusted authority.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_IDMISMATCH)) {
                        message.append(" - ").append("The name of the site does not match the name on the certificate.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_EXPIRED)) {
                        message.append(" - ").append("This certificate has expired.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_NOTYETVALID)) {
                        message.append(" - ").append("This certificate is not valid yet.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_DATE_INVALID)) {
                        message.append(" - ").append("The date of the certificate is invalid.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_INVALID)) {
                        message.append(" - ").append("A generic error occurred.").append("\n");
                    }
                    // The dialog needs a live activity; without one, the default platform handling
                    // is used and its exceptions are ignored.
                    Activity currentActivity = ActivityManager.getDefault().getCurAct();
                    if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                        try {
                            super.onReceivedSslError(view, handler, error);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Continue proceeds and remembers the host; cancel cancels the load and
                        // finishes the current activity.
                        ApkUtil.showContinueCancelDialog(currentActivity,
                                android.R.drawable.ic_dialog_info,
                                "Security warning",
                                message.toString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        handler.proceed();
                                        // Recorded after proceeding, so only later errors for this
                                        // host skip the dialog.
                                        sslProceedAllowed = true;
                                        sslProceedHost = errorHost;
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        handler.cancel();
                                        if (currentActivity != null && !currentActivity.isFinishing()) {
                                            currentActivity.finish();
                                        }
                                    }
                                });
                    }
                } else {
                    // Builds other than international ones never prompt; if default handling
                    // throws, the current activity is finished instead.
                    try {
                        super.onReceivedSslError(view, handler, error);
                    } catch (Exception e) {
                        Activity currentActivity = ActivityManager.getDefault().getCurAct();
                        if (currentActivity != null && !currentActivity.isFinishing()) {
                            currentActivity.finish();
                        }
                    }
                }
                //通知前台当前web的证书有问题
                webViewClient.onReceivedSslError(DefaultWebView.this);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webViewClient.onPageStarted(DefaultWebView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewClient.onPageFinished(DefaultWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webViewClient.onReceivedError(DefaultWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (urlFilterEnabled) {
                    // Returning true stops the WebView from loading the URL itself.
                    if (unfilteredHosts == null) {
                        //所有的url都被过滤
                        return true;
                    }
                    //需要过滤的url
                    String urlHost = Uri.parse(url).getHost();
                    // Matching is case-insensitive and needs a dot before a suffix match:
                    // "example.com" allows "a.example.com" but not "badexample.com". A URL without
                    // a host never matches and is blocked.
                    for (String host : unfilteredHosts) {
                        if (urlHost != null && (urlHost.equalsIgnoreCase(host)
                                || urlHost.toLowerCase(Locale.ROOT).endsWith("." + host.toLowerCase(Locale.ROOT)))) {
                            //包含所定义的url不拦截
                            return false;
                        }
                    }
                    return true;
                }
                // The superclass result is discarded; the listener's answer decides the load.
                super.shouldOverrideUrlLoading(view, url);
                return webViewClient.shouldOverrideUrlLoading(DefaultWebView.this, url);
            }
        });
    }

    /**
     * 设置是否需要过滤url
     */
    public void setShouldOverrideUrlLoading(boolean shouldOverride) {
        // Takes effect only through the client installed by setBBWebViewClient, and is read on
        // each navigation, so it can be toggled at any time.
        this.urlFilterEnabled = shouldOverride;
    }

    public void setUnFilterLoadingHosts(String[] hosts) {
        // The array is stored by reference, so later changes to its elements change the filtering.
        unfilteredHosts = hosts;
    }

    @Override
    public boolean webViewCanGoBack() {
        return this.canGoBack();
    }

    @Override
    public void webViewGoBack() {
        this.goBack();
    }
}
