/*
 * Builds the encrypted client header and signed query parameters that outgoing OkHttp requests
 * carry. getHeaderStr merges base, aspect-injected and subclass header fields plus the product ID,
 * serialises them to JSON, encrypts that per the globally configured type and sets it as
 * ClientHeaderInfo. appendedParamsRequest then gathers the request's URL query parameters and
 * non-file multipart fields, adds a random token, timestamp, header MD5 and other fixed fields,
 * signs the map with the secret key and writes every entry back into the URL. Subclasses supply
 * appendOrEditParam and may override the product ID and keys.
 */
package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeaderAspect;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.EncryptTypeResolver;
import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.CloseUtils;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.HeaderInjectAspect;

@Keep
public abstract class BaseHeader implements IDynamicParam {
    public static final String ACCESS_TOKEN = "AccessToken";
    public static final String PRODUCT_ID = "ProductID";
    public static final String ACCEPT_VER_ID = "AcceptVerID";
    public static final String SIGNATURE_STAMP = "SignatureStamp";
    public static final String SIGNATURE_MD_5 = "SignatureMD5";
    public static final String CONTENT_MD_5 = "ContentMD5";
    public static final String HEADER_MD_5 = "HeaderMD5";
    public static final String ENCRYPT_TYPE = "EncryptType";
    public static final String CLIENT_HEADER_INFO = "ClientHeaderInfo";
    /**
     * Stands in for '#' while a URL is reparsed, so a query written after the fragment marker is
     * parsed as the real query; it is swapped back to '#' afterwards.
     */
    private static final String PLACE_HOLDER = "!*==placeholder==*!";

    /**
     * 获取MultipartBody中非文件的表单参数
     */
    private TreeMap<String, String> getMultipartBodyParamsFromRequest(Request request) throws IOException {
        // A body that is not multipart gives an empty map, which callers merge without effect.
        TreeMap<String, String> treeMap = Utils.getNoMatchCaseStrTreeMap();
        RequestBody requestBody = request.body();
        if (!(requestBody instanceof MultipartBody)) {
            return treeMap;
        }
        List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
        Buffer buffer = null;
        for (MultipartBody.Part part : parts) {
            try {
                String value = part.headers().get("Content-Disposition");
                //Content-Disposition:form-data; name="key"
                //value为null汇报空指针，理论不会走到这里，这里就按值为文件的逻辑走
                if (value.contains("filename")) {
                    continue;
                }
                // For form-data; name="key" indexOf gives 11, adding 6 skips past name=" to 17,
                // and the next quote ends the name, giving key.
                int index = value.indexOf("name=\"") + 6;
                int lastIndex = value.indexOf("\"", index);
                String name = value.substring(index, lastIndex);
                buffer = new Buffer();
                part.body().writeTo(buffer);
                // The field body is read as UTF-8 text; the buffer is closed in finally on every
                // pass.
                String key = buffer.readUtf8();
                treeMap.put(name, key);
            } catch (NullPointerException e) {
                // A part without a Content-Disposition value is skipped, as is any part where
                // another null is met.
                continue;
            } finally {
                CloseUtils.closeIO(buffer);
            }
        }
        return treeMap;
    }

    /**
     * 获取可加入固定参数的值;get，delete需要将参数放入到url中进行的
     *
     * @param request
     */
    private TreeMap<String, String> getUrlParamsFromRequest(Request request) {
        TreeMap<String, String> headersMap = Utils.getNoMatchCaseStrTreeMap();
        if (request == null) {
            return headersMap;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl == null) {
            return headersMap;
        }
        String url = httpUrl.toString();
        if (TextUtils.isEmpty(url)) {
            return headersMap;
        }
        String fragment = httpUrl.fragment();
        Set<String> nameSets = null;
        // With a fragment, the whole URL string is reparsed with '#' masked, so parameters after
        // the fragment are read too, and each value gets '#' restored.
        if (!TextUtils.isEmpty(fragment)) {
            fragment = url.replaceAll("#", PLACE_HOLDER);
            url = fragment;
            HttpUrl httpUrlFrame = HttpUrl.get(url);
            nameSets = httpUrlFrame.queryParameterNames();
            for (String name : nameSets) {
                String value = httpUrlFrame.queryParameter(name);
                headersMap.put(name, value == null ? null : value.replace(PLACE_HOLDER, "#"));
            }
        } else {
            // Without a fragment only the regular query is read; a name repeated in the query
            // keeps its first value.
            nameSets = httpUrl.queryParameterNames();
            for (String name : nameSets) {
                headersMap.put(name, httpUrl.queryParameter(name));
            }
        }
        return headersMap;
    }

    protected Request appendedParamsRequest(String clientHeaderInfo, Request orginalRequest) throws IOException {
        // Uses the numeric code of the encrypt type set on BBNetwork.
        return appendedParamsRequest(clientHeaderInfo, getEncryptTypeEnum().type(), orginalRequest);
    }

    public String getAppendedParamsRequestUrl(String url, String clientHeaderInfo) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The URL is wrapped in a bare GET request only so the request-based overload can add the
        // signed parameters.
        Request orginalRequest = new Request.Builder().url(url).build();
        return getAppendedParamsRequestUrl(clientHeaderInfo, orginalRequest);
    }

    @Override
    public Request getHeaderStr(Request orginalRequest) throws IOException {
        boolean notEncrypt = getEncryptTypeEnum() == EncryptTypeEnum.NONE;
        String header = Header.mapToJsonString(false,getMergeHeaderMap(), notEncrypt);
        LogUtil.error("bbnetwork", "header = " + header);
        String encryptHeader = EncryptHelper.encryptWith(getEncryptTypeEnum(), getXXteaKey(), header);
        Request.Builder builder = orginalRequest.newBuilder()
                .method(orginalRequest.method(), orginalRequest.body());
        // An empty encrypted header leaves ClientHeaderInfo unset, yet its MD5 is still computed
        // and signed in appendedParamsRequest.
        if (!TextUtils.isEmpty(encryptHeader)) {
            builder.header(BaseHeader.CLIENT_HEADER_INFO, encryptHeader);
        }
        return appendedParamsRequest(encryptHeader, builder.build());
    }

    /**
     * 获取合并后的header参数
     */
    protected Map<String, String> getMergeHeaderMap() {
        // Order matters: aspects run first, then subclass edits, and ProductID is written last so
        // only getProductID decides it.
        Map<String, String> headerMap = Header.generateHeaderMap();
        appendHeadAspectMethod(headerMap);
        appendOrEditParam(headerMap);
        headerMap.put(PRODUCT_ID, getProductID());
        return headerMap;
    }

    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> headerMap = getMergeHeaderMap();
        TimeZone timeZone = TimeZone.getDefault();
        int offset = timeZone.getRawOffset();
        // Raw offset in seconds, without daylight saving: UTC+8 gives 28800000 ms, sent as
        // "28800".
        headerMap.put("Accept-TimeZone", offset / 1000 + "");
        String acceptLanguage = LanguageUtil.getLocaleTag();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            headerMap.put("Accept-Language", acceptLanguage);
        }
        // Unlike getHeaderStr, this JSON includes the time-zone and language entries, and the
        // encrypted result is stored in the same map beside the plain fields.
        String header = Header.mapToJsonString(false, headerMap, getEncryptTypeEnum() == EncryptTypeEnum.NONE);
        LogUtil.error("bbnetwork", "header = " + header);
        String encryptHeader = EncryptHelper.encryptWith(getEncryptTypeEnum(), getXXteaKey(), header);
        headerMap.put(BaseHeader.CLIENT_HEADER_INFO, encryptHeader);
        return headerMap;
    }

    protected Request appendedParamsRequest(String clientHeaderInfo, int encryptType, Request orginalRequest) throws IOException {
        // A fresh 32-character token per call: the UUID's 36 characters minus its four hyphens.
        String accessToken = UUID.randomUUID().toString().replaceAll("-", "");
        // Unix time in whole seconds.
        String stamp = System.currentTimeMillis() / 1000 + "";
        String headerMD5 = EncryptHelper.md5(clientHeaderInfo);
        String productID = getProductID();
        String acceptVerID = "1";
        String requestBodyStr = Header.getRequestBodyStr(orginalRequest);

        TreeMap<String, String> treeMap = getUrlParamsFromRequest(orginalRequest);//URL参数
        // Multipart fields overwrite URL parameters of the same name, and the fixed fields below
        // overwrite both.
        treeMap.putAll(getMultipartBodyParamsFromRequest(orginalRequest));//特殊的MultipartBody中的value参数

        treeMap.put(ACCESS_TOKEN, accessToken);
        treeMap.put(HEADER_MD_5, headerMD5);
        treeMap.put(PRODUCT_ID, productID);
        treeMap.put(ACCEPT_VER_ID, acceptVerID);
        treeMap.put(ENCRYPT_TYPE, encryptType + "");
        // ContentMD5 is added only when non-empty, so such requests leave the key out of both the
        // signature and the URL.
        if (!TextUtils.isEmpty(requestBodyStr)) {
            treeMap.put(CONTENT_MD_5, requestBodyStr);
        }
        treeMap.put(SIGNATURE_STAMP, stamp);
        // The signature is computed after every other entry, the stamp included, so any entry put
        // after this line would not be covered by it.
        treeMap.put(SIGNATURE_MD_5, Header.getSignatureMD5(treeMap, getSecretKey()));
        //需要加入的参数
        Set<String> keys = treeMap.keySet();
        Request.Builder builder = null;
        HttpUrl originHttpUrl = orginalRequest.url();
        String fragment = originHttpUrl.fragment();
        // For a hash-routed URL the '#' is masked so the query after it becomes the real query;
        // new parameters are added there and the marker restored, leaving them after the fragment.
        if (!TextUtils.isEmpty(fragment)) {
            String httpUrlWithFragment = originHttpUrl.newBuilder().toString();
            httpUrlWithFragment = httpUrlWithFragment.replaceAll("#", PLACE_HOLDER);
            HttpUrl httpUrlHasFragment = HttpUrl.get(httpUrlWithFragment);
            HttpUrl.Builder httpUrlBuilder = httpUrlHasFragment.newBuilder();
            for (String key : keys) {
                // Removing first leaves one value per name; every map entry, original URL
                // parameters included, is rewritten in the map's iteration order.
                httpUrlBuilder.removeAllQueryParameters(key);
                httpUrlBuilder.addQueryParameter(key, treeMap.get(key));
            }
            httpUrlWithFragment = httpUrlBuilder.build().toString();
            httpUrlWithFragment = httpUrlWithFragment.replace(PLACE_HOLDER, "#");
            HttpUrl httpUrlFinalHasFragment = HttpUrl.get(httpUrlWithFragment);
            builder = orginalRequest.newBuilder()
                    .url(httpUrlFinalHasFragment);
        } else {
            // Without a fragment the parameters go straight into the regular query.
            HttpUrl.Builder httpUrlBuilder = originHttpUrl.newBuilder();
            for (String key : keys) {
                httpUrlBuilder.removeAllQueryParameters(key);
                httpUrlBuilder.addQueryParameter(key, treeMap.get(key));
            }
            HttpUrl httpUrlFinal = httpUrlBuilder
                    .build();
            builder = orginalRequest.newBuilder()
                    .url(httpUrlFinal);
        }
        return builder.build();
    }

    public String getAppendedParamsRequestUrl(String clientHeaderInfo, Request orginalRequest) {
        // Returns null for a null request or when building the signed request throws IOException.
        if (orginalRequest == null) {
            return null;
        }
        try {
            Request request = appendedParamsRequest(clientHeaderInfo, orginalRequest);
            if (request != null) {
                return request.url().toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据业务需要添加或者编辑的参数
     *
     * @param headerMap
     */
    public abstract void appendOrEditParam(Map<String, String> headerMap);

    @Override
    public EncryptTypeEnum getEncryptType() {
        // Resolves through EncryptTypeResolver, whereas the header and signing code in this class
        // reads the type from BBNetwork.
        return EncryptTypeResolver.resolve(this);
    }

    private void appendHeadAspectMethod(Map<String, String> map) {
        // Builds an AspectJ join point for this method with the map as its argument and hands it
        // to HeaderInjectAspect, then BusinessXXTeaHeaderAspect, both before subclass edits.
        JoinPoint joinPoint = Factory.makeJP(appendHeadPart, this, this, map);
        HeaderInjectAspect.getAspect().injectHeader(joinPoint);
        BusinessXXTeaHeaderAspect.aspectOf().afterMethodCall(joinPoint);
    }

    private static final JoinPoint.StaticPart appendHeadPart;

    static {
        // Created once at class load, giving appendHeadAspectMethod's join points a static part
        // describing that method with its Map parameter named map and void return.
        Factory factory = new Factory("BaseHeader.java", BaseHeader.class);
        appendHeadPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "appendHeadAspectMethod",
                "com.ralbetec.jalnoren.network.header.BaseHeader", "java.util.Map", "map", "", "void"), 162);
    }

    @Override
    public String getProductID() {
        //子类需要用到的时候进行重写
        return "";
    }

    @Override
    public String getXXteaKey() {
        //子类需要用到的时候进行重写
        return "";
    }

    @Override
    public String getSecretKey() {
        //子类需要用到的时候进行重写
        return "";
    }

    private EncryptTypeEnum getEncryptTypeEnum() {
        // Reads the process-wide setting from the BBNetwork singleton, so every subclass shares
        // one encrypt type.
        return BBNetwork.getInstance().getEncryptTypeEnum();
    }
}
