/*
 * AspectJ around-closure that performs the intercepted call: it unpacks its state array and
 * returns the default WebView user agent for the stored context.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.content.Context;
import android.webkit.WebSettings;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonHeaderInterceptor$AjcClosure1 extends AroundClosure {
    public CommonHeaderInterceptor$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The constructor's array must hold the interceptor, the context and the join point in
        // that order, or these casts throw ClassCastException.
        Object[] state = this.state;
        CommonHeaderInterceptor interceptor = (CommonHeaderInterceptor) state[0];
        Context context = (Context) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        String contentEncoding = CommonHeaderInterceptor.CONTENT_ENCODING;
        return WebSettings.getDefaultUserAgent(context);
    }
}
