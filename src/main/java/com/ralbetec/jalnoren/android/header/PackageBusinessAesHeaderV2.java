/*
 * Builds the encrypted "ClientHeaderInfo" request header for OkHttp calls, always in AES mode.
 * getHeaderStr copies the request's GameProductInfoBean tag into GameNetwork.threadLocalBean, or
 * clears it, before merging headers. appendOrEditParam and getProductID read that thread-local, so
 * the tag decides which product fields they report on the current thread. The merged map is turned
 * into JSON, encrypted with AES_KEY and set as the header on a rebuilt copy of the request.
 */
package com.ralbetec.jalnoren.android.header;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.plugin.base.gamecore.network.GameNetwork;
import com.jalnoren.plugin.base.network.helper.KidsEncryptHelper;
import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.DeviceHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * Aes请求头V2
 */
@Keep
public class PackageBusinessAesHeaderV2 extends BaseHeader implements IHeaderInject {
    public static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    public static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

    /**
     * 定制化，添加请求公共信息字段
     */
    @SuppressLint("MissingPermission")
    @Override
    public void appendOrEditParam(Map<String, String> paramsMap) {
        // The bean is whatever getHeaderStr last stored for this thread; with none, only the
        // S-prefixed fields below are added.
        GameProductInfoBean gameProductInfoBean = (GameProductInfoBean) GameNetwork.threadLocalBean.get();
        if (gameProductInfoBean != null) {
            paramsMap.put("ProjectID", gameProductInfoBean.getProjectID());
            paramsMap.put("ProductID", gameProductInfoBean.getProductID());
            paramsMap.put("VerID", gameProductInfoBean.getVerID());
            paramsMap.put("VerCode", gameProductInfoBean.getVerCode());
            paramsMap.put("PackageName", gameProductInfoBean.getPackageName());
            KidsAppUtil kidsAppUtil = KidsAppUtil.INSTANCE;
        }

        // These three fields are written whether or not a bean is present, taken from
        // ProjectHelper and DeviceHelper; SVerCode holds the version name.
        paramsMap.put("SProductID", String.valueOf(ProjectHelper.getBusinessProductID()));
        paramsMap.put("SVerID", DeviceHelper.getVerID());
        paramsMap.put("SVerCode", DeviceHelper.getVerName());
    }

    @Override
    public Request appendedParamsRequest(String header, int encryptMode, Request oriRequest)
            throws IOException {
        // The encryptMode argument is ignored: the parent always receives the AES type, whatever
        // the caller asked for.
        return super.appendedParamsRequest(header, EncryptTypeEnum.AES.type(), oriRequest);
    }

    @Override
    public String getProductID() {
        // With a bean on this thread its product ID wins; otherwise the numeric business product
        // ID is returned as a string, for example 42 becomes "42".
        GameProductInfoBean gameProductInfoBean = (GameProductInfoBean) GameNetwork.threadLocalBean.get();
        if (gameProductInfoBean != null) {
            return gameProductInfoBean.getProductID();
        } else {
            return String.valueOf(ProjectHelper.getBusinessProductID());
        }
    }


    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public String getXXteaKey() {
        // getHeaderStr passes this value as the encryption key for the header JSON.
        return this.AES_KEY;
    }

    @Override
    public String getSecretKey() {
        return this.SECRET_KEY;
    }

    @Override
    public Request getHeaderStr(Request oriRequest) throws IOException {
        GameProductInfoBean gameProductInfoBean = oriRequest.tag(GameProductInfoBean.class);
        // Removing the value keeps a bean left by an earlier request on the same thread from
        // leaking into this request's fields.
        if (gameProductInfoBean == null) {
            GameNetwork.threadLocalBean.remove();
        } else {
            GameNetwork.threadLocalBean.set(gameProductInfoBean);
        }

        String headerStr = Header.mapToJsonString(false, getMergeHeaderMap(), false);
        KidsLog.logInfo(KidsLogTag.Network, "PackageBusinessAesHeaderV2 getHeaderStr header = %s", headerStr);
        String xXteaStr = KidsEncryptHelper.encrypt(EncryptTypeEnum.AES, getXXteaKey(), headerStr);
        Request.Builder builder = oriRequest.newBuilder();
        // The copy keeps the original method and body, so only headers differ from oriRequest.
        builder.method(oriRequest.method(), oriRequest.body());
        // A null or empty encryption result leaves the header unset, but the same string is still
        // passed on below.
        if (!TextUtils.isEmpty(xXteaStr)) {
            builder.header("ClientHeaderInfo", xXteaStr);
        }
        return appendedParamsRequest(xXteaStr, builder.build());
    }

    /**
     * 头注入的接口
     */
    @Override
    public void headerInject(Map<String, String> injectHeaderMap) {
    }
}
