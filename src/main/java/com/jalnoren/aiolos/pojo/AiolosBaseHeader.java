/*
 * Collects app, build, locale, device and network values into one flat object whose fields carry
 * @SerializedName keys, so a JSON mapper such as Gson can emit them as a shared header.
 * processBaseHeader takes most values from static AiolosConfig fields, which must be filled before
 * it runs. The rest come from LanguageUtil, NetworkTypes, the default Locale and TimeUtils. The
 * screen value joins width and height with "*", so 1080 and 1920 give "1080*1920". Only setters
 * are declared, so the fields are read through their serialized keys rather than through getters.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.NetworkTypes;
import com.jalnoren.aiolos.device.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.base.util.LanguageUtil;

import java.util.Locale;

/**
 * 公共头部数据
 */
public class AiolosBaseHeader
{

    @SerializedName("ProjectID")
    private String          projectID;
    @SerializedName("ProductID")
    private String          productID;
    @SerializedName("Appkey")
    private String          appKey;
    @SerializedName("PackageName")
    private String          packageName;
    /**
     * This stays null unless processBaseHeader sees AiolosConfig.isDebug as true. Once it is set
     * to "1", a later call never resets it, because the method has no branch for false.
     */
    @SerializedName("IsDebug")
    private String          isDebugModel;
    @SerializedName("VerCode")
    private String          verCode;
    @SerializedName("VerID")
    private String          verID;
    @SerializedName("CHCode")
    private String          chCode;
    @SerializedName("SdkVer")
    private String          sdkVer;
    @SerializedName("SdkVerID")
    private String          sdkVerID;
    @SerializedName("Screen")
    private String          screen;
    @SerializedName("Lang")
    private String          lang;
    @SerializedName("AppLang")
    private String          appLang;
    @SerializedName("DeviceLang")
    private String          deviceLang;
    @SerializedName("Country")
    private String          country;
    @SerializedName("OSType")
    private String          osType;
    @SerializedName("OSVer")
    private String          osVer;
    @SerializedName("OSSdkVer")
    private String          osSdkVer;
    @SerializedName("DeviceModel")
    private String          deviceModel;
    @SerializedName("DeviceType")
    private String          deviceType;
    @SerializedName("TimeZone")
    private String          timeZone;
    @SerializedName("MCC")
    private String          mcc;
    @SerializedName("Net")
    private String          net;
    /**
     * This is the only field with an initial value, so it is present even if processBaseHeader is
     * never called.
     */
    @SerializedName("HeadVerID")
    private String          headVerID = "20";
    @SerializedName("PlatForm2")
    private String          platform2;
    @SerializedName("PlatForm")
    private String          platform;

    /**
     * 处理 BaseHeader
     */
    public void processBaseHeader()
    {
        // 设置项目 ID
        setProjectID(AiolosConfig.projectId);
        // 设置产品 ID
        setProductID(AiolosConfig.productId);
        // 设置 AppKey
        setAppKey(AiolosConfig.appKey);
        // 设置包名
        setPackageName(AiolosConfig.packageName);
        // 设置渠道号
        setChCode(AiolosConfig.chCode);
        // 设置版本号
        setVerCode(AiolosConfig.verCode);
        // 设置版本 ID
        setVerID(AiolosConfig.verId);
        // 设置是否 debug 模式
        if (AiolosConfig.isDebug)
        {
            setIsDebug("1");
        }
        // 设置 SDK 版本号
        setSdkVer("11.0.3.35");
        setSdkVerID("110335");
        // 设置平台
        setPlatform(AiolosConfig.platform);
        //设置平台2
        setPlatform2(AiolosConfig.platform2);
        // 操作系统类型
        setOsType("2");
        // 设置屏幕分辨率（使用 * 连接）
        setScreen(AiolosConfig.screenWidth + "*" + AiolosConfig.screenHeight);

        // The three language fields come from different sources: the device language from
        // AiolosConfig, and the app locale tag and the language code from LanguageUtil.
        setDeviceLang(AiolosConfig.deviceLang);
        String applang = LanguageUtil.getPlainLocaleTag();
        // An empty locale tag leaves appLang at its previous value, which is null on a fresh
        // object.
        if (!TextUtils.isEmpty(applang))
        {
            setAppLang(applang);
        }
        setLang(LanguageUtil.getLanguageCode());

        // 设置操作系统版本号
        setOsVer(AiolosConfig.osVer);
        // 操作系统SDK版本
        setOsSdkVer(AiolosConfig.osSdkVer);
        // 设备型号
        setDeviceModel(AiolosConfig.deviceModel);
        // 设备类型
        setDeviceType(AiolosConfig.deviceType);
        // 设置网络类型
        setNet(NetworkTypes.getNetworkTypeCode(AiolosCore.getInstance().getContext()));
        // 设置国家
        setCountry(Locale.getDefault().getCountry());
        // 设置时区
        setTimeZone(TimeUtils.getTimeZoneId());
        // The SIM country lookup is the last step and is wrapped, so any exception is printed and
        // swallowed. Every other field is already set by then, and mcc keeps its earlier value.
        try
        {
            String simMCC = LanguageUtil.getSimCountry();
            setMcc(simMCC);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each setter below assigns its argument as given, with no trimming or null check. They return
     * nothing, so calls cannot be chained.
     */
    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public void setAppLang(String appLang)
    {
        this.appLang = appLang;
    }

    public void setChCode(String chCode)
    {
        this.chCode = chCode;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setDeviceLang(String deviceLang)
    {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setIsDebug(String isDebugModel)
    {
        this.isDebugModel = isDebugModel;
    }

    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public void setMcc(String mcc)
    {
        this.mcc = mcc;
    }

    public void setNet(String net)
    {
        this.net = net;
    }

    public void setOsSdkVer(String osSdkVer)
    {
        this.osSdkVer = osSdkVer;
    }

    public void setOsType(String osType)
    {
        this.osType = osType;
    }

    public void setOsVer(String osVer)
    {
        this.osVer = osVer;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public void setProjectID(String projectID)
    {
        this.projectID = projectID;
    }

    public void setScreen(String screen)
    {
        this.screen = screen;
    }

    public void setSdkVer(String sdkVer)
    {
        this.sdkVer = sdkVer;
    }

    public void setSdkVerID(String sdkVerID)
    {
        this.sdkVerID = sdkVerID;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    public void setVerCode(String verCode)
    {
        this.verCode = verCode;
    }

    public void setVerID(String verID)
    {
        this.verID = verID;
    }

    public void setPlatform2(String platform2)
    {
        this.platform2 = platform2;
    }
}
