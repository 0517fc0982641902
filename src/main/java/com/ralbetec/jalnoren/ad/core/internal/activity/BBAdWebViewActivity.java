/*
 * Shows a full-screen WebView page. openWeb starts this activity with "url" and "params" extras,
 * and onCreate reads them, configures the WebView and loads the url. Script in the page can read
 * params back through the "AndroidService" bridge by calling getExtras. The custom client hands
 * URLs not starting with "http" to other apps. It also asks the user about SSL errors and, once
 * the user continues, accepts later errors from that same host without asking again.
 */
package com.ralbetec.jalnoren.ad.core.internal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

public class BBAdWebViewActivity extends Activity {

    WebView mWebView;

    /**
     * Both fields are set only by the SSL dialog's continue button and together remember a single
     * accepted host. A later acceptance replaces the earlier one.
     */
    boolean mHandlerProceed;
    String mProceedHost;

    /**
     * Both values come from the launching intent's extras and stay null if an extra is absent.
     */
    String url;
    String params;

    /**
     * Resolves strings through the platform's stored context rather than this activity.
     */
    private String getStrResource(int id) {
        return BBAdPlatform.getInstance().getContext().getString(id);
    }

    private void initWebClient() {
        /**
         * 重写webview的默认点击操作
         * */
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 非http链接交给系统打开
             * */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves resolution to the action, the
                        // BROWSABLE category and the data URI alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK is added before launching. A missing handler app is caught, and
                        // true is still returned, so the WebView never tries to load the scheme
                        // itself.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            /**
             * SSL报错 dialog 提示
             */
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    // A null error URL yields a null host, which never matches, so the dialog is
                    // shown.
                    String errorHost = error.getUrl() == null ? null : Uri.parse(error.getUrl()).getHost();
                    if (mHandlerProceed && errorHost != null && errorHost.equalsIgnoreCase(mProceedHost)) {
                        handler.proceed();
                    } else {
                        // The message is the base text followed by one " - " line per SslError
                        // flag present, in the fixed order below. For example, an expired
                        // certificate with a host mismatch adds the idmismatch line and then the
                        // expired line.
                        String messageStr = getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_content) +
                                "\n\n";
                        if (error.hasError(SslError.SSL_UNTRUSTED)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_untrusted) + '\n';
                        }
                        if (error.hasError(SslError.SSL_IDMISMATCH)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_idmismatch) + '\n';
                        }
                        if (error.hasError(SslError.SSL_EXPIRED)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_expired) + '\n';
                        }
                        if (error.hasError(SslError.SSL_NOTYETVALID)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid) + '\n';
                        }
                        if (error.hasError(SslError.SSL_DATE_INVALID)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_date_invalid) + '\n';
                        }
                        if (error.hasError(SslError.SSL_INVALID)) {
                            messageStr += " - " + getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_type_invalid) + '\n';
                        }
                        final String finalMessageStr = messageStr;
                        // The dialog is built on the UI thread. The SslErrorHandler stays pending
                        // until the user chooses. Cancelling with back behaves like the cancel
                        // button: it cancels the load and finishes the activity.
                        ThreadHelper.postUiThread(() -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BBAdWebViewActivity.this);
                            builder.setCancelable(true);
                            builder.setOnCancelListener(d -> {
                                handler.cancel();
                                finish();
                            });
                            builder.setIcon(android.R.drawable.ic_dialog_info);
                            builder.setTitle(getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_title));
                            builder.setMessage(finalMessageStr);
                            builder.setInverseBackgroundForced(true);
                            builder.setPositiveButton(getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    handler.proceed();
                                    // The host is stored after proceeding, so the check above lets
                                    // later errors from this host proceed without a dialog.
                                    mHandlerProceed = true;
                                    mProceedHost = errorHost;
                                }
                            });
                            builder.setNegativeButton(getResourceString(BBAdWebViewActivity.this, R.string.ad_core_webview_ssl_error_dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    handler.cancel();
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        });
                    }
                } catch (Exception e) {
                    // Any exception while handling the error closes the page.
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * Static so the anonymous client and dialog listeners can fetch strings by passing the
     * enclosing activity.
     */
    public static String getResourceString(BBAdWebViewActivity context, int resourceId) {
        return context.getStrResource(resourceId);
    }

    /**
     * 打开webview
     */
    public static void openWeb(Context context, String url, String params) {
        try {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("params", params);
            intent.setClass(context, BBAdWebViewActivity.class);
            // NEW_TASK is set because the caller's context may not be an activity. A failure to
            // start is caught and only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示隐私协议/权限协议
     */
    public static void showPermissionPage(Context context,String params) {
        String permissionUrl ="https://agreement.example/OssFileCache/resources/agreement_template/PA202212160001.html";
        // Debug configuration opens one agreement page and any other configuration opens the
        // other, with params passed through to the page.
        if(!BBAdPlatform.getInstance().getAdConfig().isDebug()){
            permissionUrl= "https://agreement.example/OssFileCache/resources/agreement_template/PA202308130001.html";
        }
        openWeb(context,permissionUrl,params);
    }


    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // File access and password saving are turned off, while JavaScript and DOM storage are
        // turned on for the loaded page. Text zoom is fixed at 100 percent.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        // The app's package and version are appended to the default user agent rather than
        // replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + getWebViewUserAgent());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 解决addJavascriptInterface引起的安全问题
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        //添加页面java调用客户端变量
        mWebView.addJavascriptInterface(this, "AndroidService");

        initWebClient();
    }

    @JavascriptInterface
    public String getExtras() {

        // Returns the raw "params" extra, or null when it was not supplied.
        return params;
    }

    public String getWebViewUserAgent() {
        String userAgent = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, package "a.b" with versionCode 7 gives " a.bLeo/7". The leading space
            // separates it from the default agent string. On failure the result is empty.
            userAgent = " " + packageInfo.packageName + "Leo/" + packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        setContentView(mWebView);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            this.params = intent.getStringExtra("params");
        }
        // Settings and the client are installed before loadUrl, so the first load already uses
        // them.
        initWebView();
        mWebView.loadUrl(url);
    }
}
