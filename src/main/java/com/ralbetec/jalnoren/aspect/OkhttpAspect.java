/*
 * AspectJ advice around OkHttp's Request.Builder.header and every ExchangeCodec implementation's
 * readResponseHeaders. Any non-IOException throwable from them is rethrown as an IOException, so
 * it reaches callers through OkHttp's usual I/O error path.
 */
package com.ralbetec.jalnoren.aspect;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Keep
@Aspect
public class OkhttpAspect {

    @Pointcut("execution(* okhttp3.Request$Builder.header(..))")
    public void pointcutForBuilderHeader() {
    }

    /**
     * 将设置请求头时抛出的任何异常包装为IOException
     */
    @Around("pointcutForBuilderHeader()")
    public Request.Builder aroundBuilderHeader(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return (Request.Builder) joinPoint.proceed();
        } catch (Throwable e) {
            // This catch also takes IOException, so an IOException from header comes out wrapped
            // inside a new IOException.
            throw new IOException(e);
        }
    }


    /**
     * The "+" matches ExchangeCodec and all of its subtypes.
     */
    @Pointcut("execution(* okhttp3.internal.http.ExchangeCodec+.readResponseHeaders(..))")
    public void exchangeCodecReadResponseHeaders() {
    }

    // 将读取响应头时抛出的任何异常包装为IOException
    @Around("exchangeCodecReadResponseHeaders()")
    public Response.Builder aroundReadResponseHeaders(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return (Response.Builder) joinPoint.proceed();
        } catch (IOException e) {
            // An IOException is rethrown unchanged, so it is not wrapped twice.
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

}
