/*
 * Intercepts every WebViewClient subclass's shouldOverrideUrlLoading, for both the String and the
 * WebResourceRequest overload, using AspectJ around-advice bound to the two pointcut methods near
 * the end of the class. Each advice reads the static flag through isAdHapBlock on every call. When
 * the flag is on, it takes the URL from the second argument. If that URL starts with one of four
 * quick-app schemes, the advice shows a toast, prints a stack trace and returns true without
 * running the original method. In every other case the original method runs exactly once and its
 * result is returned.
 */
package com.ralbetec.jalnoren.ad.core.hook;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 防止直接跳转hap协议广告
 */
@Aspect
@Keep
public class HookAdHapProtocolAspect {

    @Around("pointcutWebViewClientShouldOverrideUrlLoading()")
    public boolean aroundWebViewClientShouldOverrideUrlLoading(ProceedingJoinPoint joinPoint) throws Throwable {
        boolean result;
        // Records whether the original method has already run. An exception from the advice's own
        // checks makes the catch block run the original instead, while an exception thrown by the
        // original is rethrown, so it is never invoked twice.
        boolean proceeded = false;
        try {
            boolean isAdBlock = isAdHapBlock();
            LogUtil.i("HookHap", () -> "==============" + isAdBlock);
            if (isAdBlock) {//是否开启hap拦截
                Object[] params = joinPoint.getArgs();
                String url = "";
                // Argument 0 is the WebView and argument 1 is the URL string. A missing or null
                // URL leaves the empty string, which falls through to proceed.
                if (params.length > 1) {
                    Object urlObj = params[1];
                    if (urlObj != null) {
                        url = (String) urlObj;
                    }
                }
                String finalUrl = url;
                LogUtil.i("HookHap", () -> "url = " + finalUrl);
                if (TextUtils.isEmpty(url)) {
                    proceeded = true;
                    result = (boolean) joinPoint.proceed();
                } else {
                    boolean isHapUrl = url.startsWith("hap://")
                            || url.startsWith("hwpps://")
                            || url.startsWith("hwfastapp://")
                            || url.startsWith("intent://hapjs.org/");
                    LogUtil.i("HookHap", () -> "url isHapUrl = " + isHapUrl);
                    if (isHapUrl) {
                        Context context
                                = BBAdPlatform.getInstance().getContext();
                        Toast.makeText(context, context.getString(R.string.ad_core_hook_hap_tips), Toast.LENGTH_SHORT).show();
                        //打印堆栈信息
                        new Exception("HookHapProtocol").printStackTrace();
                        // Returning true tells the WebView the navigation is handled, so the
                        // current page stays and the client's own override is skipped.
                        return true;
                    } else {
                        proceeded = true;
                        result = (boolean) joinPoint.proceed();
                    }
                }
            } else {
                proceeded = true;
                result = (boolean) joinPoint.proceed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure after proceeding came from the original method, so it is rethrown
            // unchanged. Otherwise the original still gets its one run below.
            if (proceeded) {
                throw e;
            }
            result = (boolean) joinPoint.proceed();
        }
        return result;
    }

    @Around("pointcutWebViewClientShouldOverrideUrlLoadingRequest()")
    public boolean aroundWebViewClientShouldOverrideUrlLoadingRequest(ProceedingJoinPoint joinPoint) throws Throwable {
        boolean result;
        boolean proceeded = false;
        try {
            boolean isAdBlock = isAdHapBlock();
            LogUtil.i("HookHap", () -> "======22========" + isAdBlock);
            if (isAdBlock) {//是否开启hap拦截
                Object[] params = joinPoint.getArgs();
                String url2 = "";
                // The URL comes from WebResourceRequest.getUrl(). An argument of another type, or
                // a null Uri, leaves the empty string and the call proceeds.
                if (params.length > 1) {
                    Object oo = params[1];
                    if (oo != null && oo instanceof WebResourceRequest) {
                        WebResourceRequest request = (WebResourceRequest) oo;
                        Uri url = request.getUrl();
                        if (url != null) {
                            url2 = url.toString();
                        }
                    }
                }
                String finalUrl2 = url2;
                LogUtil.i("HookHap", () -> "url2 = " + finalUrl2);
                if (TextUtils.isEmpty(url2)) {
                    proceeded = true;
                    result = (boolean) joinPoint.proceed();
                } else {
                    // This uses the same four prefixes as the String overload, so the two lists
                    // must be changed together to keep both entry points consistent.
                    boolean isUrl2Filter = url2.startsWith("hap://")
                            || url2.startsWith("hwpps://")
                            || url2.startsWith("hwfastapp://")
                            || url2.startsWith("intent://hapjs.org/");
                    LogUtil.i("HookHap", () -> "url2 isHapUrl = " + isUrl2Filter);
                    if (isUrl2Filter) {
                        Context context
                                = BBAdPlatform.getInstance().getContext();
                        Toast.makeText(context, context.getString(R.string.ad_core_hook_hap_tips), Toast.LENGTH_SHORT).show();
                        //打印堆栈信息
                        new Exception("HookHapProtocol").printStackTrace();
                        return true;
                    } else {
                        proceeded = true;
                        result = (boolean) joinPoint.proceed();
                    }
                }
            } else {
                proceeded = true;
                result = (boolean) joinPoint.proceed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (proceeded) {
                throw e;
            }
            result = (boolean) joinPoint.proceed();
        }
        return result;
    }

    /**
     * "WebViewClient+" matches executions in WebViewClient and every subclass, including anonymous
     * clients such as the one in BBAdWebViewActivity.
     */
    @Pointcut("execution(* android.webkit.WebViewClient+.shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String))")
    public void pointcutWebViewClientShouldOverrideUrlLoading() {

    }

    @Pointcut("execution(* android.webkit.WebViewClient+.shouldOverrideUrlLoading(android.webkit.WebView, android.webkit.WebResourceRequest))")
    public void pointcutWebViewClientShouldOverrideUrlLoadingRequest() {

    }

    /**
     * 判断是否拦截hap跳转
     */
    @IPCAnnotation
    @Keep
    public static boolean isAdHapBlock() {
        // The static field is read on each intercepted call, so a change to it takes effect from
        // the next navigation.
        return GlobalParam.isAdHapBlock;
    }

}
