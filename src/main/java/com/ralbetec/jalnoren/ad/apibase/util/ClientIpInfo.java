/*
 * Looks up the device's public IP address and, when available, its country code, time zone and
 * coordinates, by querying three public services in turn and caching the first success. Callers go
 * through getIp on the singleton: each callback joins a shared pending list, and only the caller
 * that finds the list empty starts a lookup round. A round answers from the cache when both IP and
 * geo are stored. Otherwise it tries ipinfo.io, then ip.sb, then Cloudflare's trace endpoint,
 * running requests on the io scheduler and delivering results on the Android main thread.
 * ExternalListenerCallback passes the outcome to every pending callback and then empties the list.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class ClientIpInfo {
    private static final String TAG = "ClientIpInfo";

    private static final String CLOUDFLARE_NO_GEO_API = "https://cloudflare.com/cdn-cgi/trace";
    private static final String IPSB_GEO_API = "https://api.ip.sb/geoip";
    private static final String IPINFO_GEO_API = "https://ipinfo.io/";

    /**
     * Callbacks waiting for the current round, and also the lock that guards this list, shared
     * with ExternalListenerCallback through getExternalListeners. It is non-empty from the first
     * getIp of a round until ExternalListenerCallback clears it.
     */
    private final ArrayList<GetIpCallback> mExternalListeners = new ArrayList<>();

    private final GetIpService mJsonService = new Retrofit.Builder()
            .baseUrl(IPINFO_GEO_API)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(GetIpService.class);
    /**
     * Uses the scalars converter so the Cloudflare trace body arrives as a raw String for
     * line-by-line parsing.
     */
    private final GetIpService mStringService = new Retrofit.Builder()
            .baseUrl("https://cloudflare.com/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(GetIpService.class);

    /**
     * Last successful lookup, null until the first success. cacheResultCallback replaces it as a
     * whole, and getIpMainThread, getIpCached and getGeoCached read it.
     */
    private Cache mCache;

    private ClientIpInfo() {
    }

    /**
     * Stores the values in a fresh Cache before calling back, so getIpCached and getGeoCached
     * already return them inside the callback. A null geo is stored too, but getIpMainThread then
     * treats the cache as a miss.
     */
    private void cacheResultCallback(String ip, IPGeo geo, GetIpCallback callback) {
        mCache = new Cache();
        mCache.setIp(ip);
        mCache.setGeo(geo);
        callback.onResult(ip, geo);
    }

    /**
     * The JVM creates mInstance when this holder class is first initialized, which happens on
     * first use, and class initialization runs only once.
     */
    public static final class ClientIpInfoHolder {
        public static final ClientIpInfo mInstance = new ClientIpInfo();

        private ClientIpInfoHolder() {
        }
    }

    public static ClientIpInfo getInstance() {
        return ClientIpInfoHolder.mInstance;
    }

    public interface GetIpService {
        @GET
        @Headers("User-Agent: curl/8.4.0")
        Observable<Response<IpInfoResult>> ipInfoIo(@Url String url);

        @GET
        Observable<Response<IpSbResult>> ipSb(@Url String url);

        @GET
        Observable<Response<String>> cloudflare(@Url String url);
    }

    /**
     * Gson target for the ip.sb JSON. Coordinates arrive as strings and getIpFromIpSbNoCache
     * parses them to Float.
     */
    public static class IpSbResult {
        @SerializedName("ip")
        public String ip;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("region")
        public String region;
        @SerializedName("city")
        public String city;
        @SerializedName("timezone")
        public String timeZone;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;

        private IpSbResult() {
        }
    }

    /**
     * Gson target for ipinfo.io. loc carries latitude and longitude in one comma-separated string,
     * which getIpFromIpInfoIoNoCache splits.
     */
    public static class IpInfoResult {
        @SerializedName("ip")
        public String ip;
        @SerializedName("country")
        public String country;
        @SerializedName("region")
        public String region;
        @SerializedName("city")
        public String city;
        @SerializedName("loc")
        public String loc;
        @SerializedName("timezone")
        public String timeZone;

        private IpInfoResult() {
        }
    }

    /**
     * Normalized result handed to callbacks. Any field may be null when the source lacks it, and a
     * Cloudflare result sets only countryCode.
     */
    public static class IPGeo {
        public String countryCode;// ISO 3166 alpha 2(两个字母的国家/地区码) 比如CN US AU RU TR
        public String timeZone;
        public Float latitude;
        public Float longitude;
    }

    /**
     * Runs one round whose outcome goes to ExternalListenerCallback, which fans it out to every
     * pending callback.
     */
    private void runGetIpInstance() {
        getIpMainThread(new ExternalListenerCallback(this));
    }

    // Tries ipinfo.io first, then ip.sb, then Cloudflare; the first success is cached.
    private void getIpWithGeoToCache(GetIpCallback callback) {
        // Each fallback starts from the previous one's onFail, so the three requests run one after
        // another, never in parallel.
        getIpFromIpInfoIoNoCache(new GetIpCallback() {
            @Override
            public void onResult(String ip, IPGeo geo) {
                cacheResultCallback(ip, geo, callback);
            }

            @Override
            public void onFail(String messageIpInfo) {
                fetchIpFromIpSb(ClientIpInfo.this, new GetIpCallback() {
                    @Override
                    public void onResult(String ip, IPGeo geo) {
                        cacheResultCallback(ip, geo, callback);
                    }

                    @Override
                    public void onFail(String messageIpSb) {
                        fetchIpFromCloudflare(ClientIpInfo.this, new GetIpCallback() {
                            @Override
                            public void onResult(String ip, IPGeo geo) {
                                cacheResultCallback(ip, geo, callback);
                            }

                            @Override
                            public void onFail(String messageCloudflare) {
                                // All three failed. The messages are joined in try order, one per
                                // line, e.g. "Return http code is 429\nException with:
                                // timeout\nReturn result is invalid".
                                callback.onFail(messageIpInfo + "\n"
                                        + messageIpSb + "\n"
                                        + messageCloudflare);
                            }
                        });
                    }
                });
            }
        });
    }

    private void getIpFromCloudflareNoCache(GetIpCallback callback) {
        // The network call runs on the io scheduler, and onNext and onError are delivered on the
        // Android main thread, so callbacks and cache writes happen there.
        mStringService.cloudflare(CLOUDFLARE_NO_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    private Disposable disposable;

                    // Called only from the terminal events; onNext does not dispose, because
                    // onComplete follows the single response.
                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.code() == 200) {
                            String string = response.body();
                            String ip = null;
                            String countryCode = null;
                            if (string != null) {
                                // The body is key=value lines. "loc=US" sets countryCode to US. A
                                // line like "foo" or "foo=" splits into one element and is
                                // skipped, and only the text between the first and second "=" is
                                // kept as the value.
                                String[] split = string.split("\n");
                                for (String line : split) {
                                    String[] keyval = line.split("=");
                                    if (keyval.length > 1) {
                                        if ("ip".equals(keyval[0])) {
                                            ip = keyval[1];
                                        } else if ("loc".equals(keyval[0])) {
                                            countryCode = keyval[1];
                                        }
                                    }
                                }
                                // Success needs only an ip line; without a loc line, geo stays
                                // null.
                                if (ip != null) {
                                    IPGeo geo = null;
                                    if (countryCode != null) {
                                        geo = new IPGeo();
                                        geo.countryCode = countryCode;
                                    }
                                    callback.onResult(ip, geo);
                                    return;
                                }
                            }
                        }
                        // Reached for a non-200 code, a null body, or a body with no ip line.
                        callback.onFail("Return result is invalid");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Static entry used by the fallback chain; it runs the uncached Cloudflare request on the
     * given instance.
     */
    public static void fetchIpFromCloudflare(ClientIpInfo externalIpService,
                                              GetIpCallback callback) {
        externalIpService.getIpFromCloudflareNoCache(callback);
    }

    private void getIpFromIpSbNoCache(GetIpCallback callback) {
        mJsonService.ipSb(IPSB_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpSbResult>>() {
                    private Disposable disposable;

                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpSbResult> response) {
                        // A 200 with a body succeeds even when ip or country_code is missing.
                        // Float.parseFloat throws NumberFormatException on a non-numeric
                        // coordinate string.
                        if (response.code() == 200) {
                            IpSbResult body = response.body();
                            if (body != null) {
                                IPGeo ipGeo = new IPGeo();
                                ipGeo.countryCode = body.country_code;
                                if (body.latitude != null) {
                                    ipGeo.latitude = Float.parseFloat(body.latitude);
                                }
                                if (body.longitude != null) {
                                    ipGeo.longitude = Float.parseFloat(body.longitude);
                                }
                                ipGeo.timeZone = body.timeZone;
                                callback.onResult(body.ip, ipGeo);
                                return;
                            } else {
                                callback.onFail("Return result is null");
                            }
                        } else {
                            callback.onFail("Return http code is " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    private void getIpFromIpInfoIoNoCache(GetIpCallback callback) {
        mJsonService.ipInfoIo(IPINFO_GEO_API)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<IpInfoResult>>() {
                    private Disposable disposable;

                    private void dispose() {
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<IpInfoResult> response) {
                        // Non-200 and null-body responses fail with distinct messages, and either
                        // one triggers the fallback to ip.sb.
                        if (response.code() == 200) {
                            IpInfoResult body = response.body();
                            if (body != null) {
                                IPGeo ipGeo = new IPGeo();
                                ipGeo.countryCode = body.country;
                                if (body.loc != null) {
                                    // A loc of "37.38,-122.08" gives latitude 37.38 and longitude
                                    // -122.08. A value without a comma leaves both null.
                                    String[] split = body.loc.split(",");
                                    if (split.length > 1) {
                                        ipGeo.latitude = Float.parseFloat(split[0]);
                                        ipGeo.longitude = Float.parseFloat(split[1]);
                                    }
                                }
                                ipGeo.timeZone = body.timeZone;
                                callback.onResult(body.ip, ipGeo);
                                return;
                            } else {
                                callback.onFail("Return result is null");
                            }
                        } else {
                            callback.onFail("Return http code is " + response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        callback.onFail("Exception with: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    public static void fetchIpFromIpSb(ClientIpInfo externalIpService, GetIpCallback observer) {
        externalIpService.getIpFromIpSbNoCache(observer);
    }

    /**
     * Exposes the pending list so ExternalListenerCallback can lock it, iterate over it and clear
     * it.
     */
    public static ArrayList<GetIpCallback> getExternalListeners(ClientIpInfo externalIpService) {
        return externalIpService.mExternalListeners;
    }

    private void getIpMainThread(GetIpCallback callback) {
        // A hit needs both ip and geo. A stored Cloudflare result without a loc line has a null
        // geo, so every later round goes back to the network.
        if (mCache == null
                || mCache.getIp() == null
                || mCache.getGeo() == null) {
            getIpWithGeoToCache(callback);
        } else {
            callback.onResult(mCache.getIp(), mCache.getGeo());
        }
    }

    /**
     * Returns the last successful IP without a network call, or null before the first success.
     */
    public String getIpCached() {
        return mCache != null ? mCache.getIp() : null;
    }

    public IPGeo getGeoCached() {
        return mCache != null ? mCache.getGeo() : null;
    }

    /**
     * Holds one lookup result. Its constructor and accessors are private, so only ClientIpInfo
     * creates and reads it.
     */
    public static class Cache {
        private String mIp;
        private IPGeo mGeo;

        private Cache() {
        }

        private String getIp() {
            return mIp;
        }

        private void setIp(String ip) {
            mIp = ip;
        }

        private IPGeo getGeo() {
            return mGeo;
        }

        private void setGeo(IPGeo geo) {
            mGeo = geo;
        }
    }

    /**
     * 线程安全的可以在主线程调用
     *
     * @param callback onResult IPGeo可能为null
     */
    public void getIp(GetIpCallback callback) {
        // The check and the add share one lock, so among callers arriving together only the one
        // that finds the list empty starts a round. Later callers just wait in the list for that
        // round's result.
        boolean notifying;
        synchronized (mExternalListeners) {
            notifying = !mExternalListeners.isEmpty();
            mExternalListeners.add(callback);
        }
        if (notifying) {
            // 已经在通知回调，直接返回即可
            return;
        }
        // Hands the round to ThreadHelper.postUiThread instead of running it here. The list stays
        // non-empty until the round ends, which blocks duplicate rounds.
        ThreadHelper.postUiThread(() -> runGetIpInstance());
    }

    /**
     * ip may be null when a JSON service omits it, and an onFail message spans three lines when
     * every service failed.
     */
    public interface GetIpCallback {
        void onResult(String ip, IPGeo ipGeo);

        void onFail(String message);
    }
}
