/*
 * Keeps a Retrofit.Builder together with the fully qualified class names of the converter and
 * call-adapter factories already added, so the same factory class is not registered twice. The
 * default constructor registers the Gson converter and the async RxJava2 call adapter. The copy
 * constructor starts from a builder that RetrofitByCloned makes from an existing Retrofit, plus
 * the caller's name list. buildRetrofit attaches an OkHttpClient, taken fresh from HttpClient when
 * none is given, and builds.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.RetrofitByCloned;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.ralbetec.android.base.util.LogUtil;

/**
 * Desc: Retrofit的扩展类
 * <p>
 */
class RetrofitClient {

    private Retrofit.Builder builder;

    /**
     * Holds getName() values, not simple names, and is matched by exact string in
     * checkNotRegistered.
     */
    private List<String> factoryNames;

    private static volatile RetrofitClient instance;

    private RetrofitClient() {
        builder = new Retrofit.Builder();
        factoryNames = new ArrayList<>();
        builder.addConverterFactory(GsonConverterFactory.create());
        factoryNames.add(GsonConverterFactory.class.getName());
        // The names are recorded next to the factories so that later add calls treat these default
        // factories as already present.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        factoryNames.add(RxJava2CallAdapterFactory.class.getName());
    }


    /**
     * Uses the builder's public add, which appends the factory to the end, after Gson, unlike the
     * reflective path that puts it first.
     */
    private void addFallbackConverter(Converter.Factory factory, String simpleName, String exceptionMsg) {
        builder.addConverterFactory(factory);
        factoryNames.add(simpleName);
    }

    protected static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一个新对象
     */
    public static RetrofitClient getNewInstance() {
        return new RetrofitClient();
    }

    /**
     * 按已经有的配置添加配置
     */
    public static RetrofitClient getNewInstance(Retrofit oldRetrofit, List<String> frameNames) {
        return new RetrofitClient(oldRetrofit, frameNames);
    }

    /**
     * Copies the names into a new list so later additions do not change the caller's list.
     */
    private RetrofitClient(Retrofit retrofit, List<String> frameNames) {
        builder = RetrofitByCloned.getBuilder(retrofit);
        factoryNames = new ArrayList<>();
        if (frameNames != null) {
            factoryNames.addAll(frameNames);
        }
    }

    /**
     * Returns the live list, so callers that change it also change the duplicate checks.
     */
    List<String> getFactoryNames() {
        return factoryNames;
    }

    Retrofit.Builder getBuilder() {
        return builder;
    }

    RetrofitClient baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    /**
     * When no client is given, a new one is built from the given HttpClient or the shared one, so
     * the newest interceptors and cache mode apply.
     */
    Retrofit buildRetrofit(OkHttpClient okHttpClient, HttpClient httpClient) {
        if (okHttpClient == null) {
            //如果使用默认的，okHttpClient还是重新按最新的获取，这样可以更新httpClient，不可为null
            if (httpClient != null) {
                okHttpClient = httpClient.getOkHttpClient();
            } else {
                okHttpClient = HttpClient.getInstance().getOkHttpClient();
            }
        }
        return builder.client(okHttpClient).build();
    }

    /**
     * A factory whose class name is already recorded is skipped and logged, and the builder is
     * left unchanged.
     */
    RetrofitClient addCallAdapterFactory(CallAdapter.Factory factory) {
        Utils.checkNotNull(factory, "call adapter factory == null");
        if (checkNotRegistered(factory)) {
            builder.addCallAdapterFactory(factory);
            factoryNames.add(factory.getClass().getName());
        }
        return this;
    }

    RetrofitClient addConverterFactory(Converter.Factory factory) {
        Utils.checkNotNull(factory, "convert factory == null");
        // Locks on the class, so concurrent additions on any instance do not interleave their
        // changes to the converter list.
        synchronized (RetrofitClient.class) {
            if (!checkNotRegistered(factory)) {
                return this;
            }
            String factoryName = factory.getClass().getName();
            try {
                //通过反射取到转换器列表，使新的转换器排在默认的 Gson 转换器之前
                Field field = Retrofit.Builder.class.getDeclaredField("converterFactories");
                field.setAccessible(true);
                List<Converter.Factory> list = (List<Converter.Factory>) field.get(builder);
                if (list != null) {
                    //默认添加 GsonConverterFactory 到个数为1，所以后面的插入必须在前面
                    if (GsonConverterFactory.class.getName().equals(factoryName)) {
                        builder.addConverterFactory(factory);
                    } else {
                        list.add(0, factory);
                    }
                } else {
                    builder.addConverterFactory(factory);
                }
                // The name is recorded only after the factory has been added; the fallback paths
                // below record it too.
                factoryNames.add(factoryName);
            } catch (NoSuchFieldException e) {
                addFallbackConverter(factory, factoryName, "NoSuchFieldException");
            } catch (IllegalArgumentException e) {
                addFallbackConverter(factory, factoryName, "IllegalArgumentException");
            } catch (IllegalAccessException e) {
                addFallbackConverter(factory, factoryName, "IllegalAccessException");
            } catch (Exception e) {
                addFallbackConverter(factory, factoryName, e.getMessage());
            }

        }
        return this;
    }

    /**
     * Returns false and logs an error naming the class when its name is already in factoryNames,
     * otherwise true.
     */
    private <T> boolean checkNotRegistered(T t) {
        String factoryName = t.getClass().getName();
        if (factoryNames.contains(factoryName)) {
            LogUtil.error("bbnetwork", "\u3010" + factoryName + "\u3011\u5df2\u5b58\u5728");
            return false;
        }
        return true;
    }

}
