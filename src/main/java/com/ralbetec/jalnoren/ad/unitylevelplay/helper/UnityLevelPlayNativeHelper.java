/*
 * Adapts a LevelPlay native ad to BaseNativeHelper. load builds a LevelPlayNativeAd whose listener
 * turns the loaded ad into an AdNativeBean, checks the required native elements on it, and reports
 * either a load or a 50012 failure. Click and impression events go to the per-view listener stored
 * in mNativeDataMap when isHybrid holds, and to the plain native callbacks otherwise. prepare
 * hands rendering to a new UnityLevelPlayNativeViewRender. destroyAd destroys every LevelPlay ad
 * kept in mLevelPlayNativeAdList and empties the list.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.render.UnityLevelPlayNativeViewRender;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 文件描述：UnityLevelPlay原生广告Helper
 */
public class UnityLevelPlayNativeHelper extends BaseNativeHelper {
    /**
     * LevelPlay ad objects built or received since the last load or destroy, kept so destroyAd can
     * release them all.
     */
    private volatile List<LevelPlayNativeAd> mLevelPlayNativeAdList = new ArrayList<>();

    public UnityLevelPlayNativeHelper(Context context) {
        super(context);
    }

    /**
     * Maps the flag to 4 when true and 1 otherwise.
     */
    private int alterMode(boolean alter) {
        if (alter) {
            return 4;
        }
        return 1;
    }

    @Override
    public void load(Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        final String adId = param.getAdUnitId();
        // An empty ad unit id fails with 50001 before the list is touched or a request is
        // reported.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        // Clearing here means the list afterwards holds only ads from this load.
        mLevelPlayNativeAdList.clear();
        // Captured by the listener and filled in onAdLoaded; only its first element is checked
        // against the required elements.
        final List<AdNativeBean> ads = new ArrayList<>();
        LevelPlayNativeAd mNativeAd = new LevelPlayNativeAd.Builder()
                .withListener(new LevelPlayNativeAdListener() {
                    @Override
                    public void onAdLoaded(LevelPlayNativeAd inLevelPlayNativeAd, AdInfo adInfo) {
                        // With a null ad or null info no bean is built, so ads stays empty, the
                        // element check below is skipped, and callbackNativeLoad receives the
                        // empty list.
                        if (inLevelPlayNativeAd != null && adInfo != null) {
                            mLevelPlayNativeAdList.add(inLevelPlayNativeAd);
                            UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                            AdNativeBean adNativeBean = new AdNativeBean();
                            adNativeBean.setAdId(adId);
                            adNativeBean.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
                            String title = inLevelPlayNativeAd.getTitle();
                            String advertiser = inLevelPlayNativeAd.getAdvertiser();
                            // With no icon or no icon URI, iconUrl stays empty and imageUrlList
                            // stays empty; otherwise the URI string serves as both the icon and
                            // the only image.
                            String iconUrl = "";
                            ArrayList<String> imageUrlList = new ArrayList<>();
                            NativeAdDataInterface.Image icon = inLevelPlayNativeAd.getIcon();
                            if (icon != null) {
                                Uri uri = icon.getUri();
                                if (uri != null) {
                                    iconUrl = uri.toString();
                                    imageUrlList.add(iconUrl);
                                }
                            }
                            // Stores the title, an empty second text, the advertiser, the icon and
                            // image list, the call to action and two zero values, together with
                            // the LevelPlayNativeAd object itself.
                            adNativeBean.setContentBean(title, "", advertiser, iconUrl, imageUrlList, inLevelPlayNativeAd.getCallToAction(), 0, 0, inLevelPlayNativeAd);
                            ads.add(adNativeBean);
                        }
                        // This list is given to meetNativeElement and then turned into the text of
                        // the 50012 message.
                        ArrayList<String> lackElementList = new ArrayList<>();
                        if (!ads.isEmpty() && !meetNativeElement(param, ads.get(0), lackElementList)) {
                            callbackRequestFail(param, listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(lackElementList)));
                            // The message is passed as a lambda, so it is only built if the logger
                            // invokes it.
                            LogUtil.eP(getPlacementId(), "Core", () -> nativeElementNotMeetMessage(param, ads));
                        } else {
                            callbackNativeLoad(param, listener, ads);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayNativeAd inLevelPlayNativeAd, IronSourceError ironSourceError) {
                        // Reports through the mParam field but the listener argument; a null error
                        // becomes Integer.MIN_VALUE with an empty message.
                        callbackRequestFail(mParam, listener, ironSourceError != null ? ironSourceError.getErrorCode() : Integer.MIN_VALUE, ironSourceError != null ? ironSourceError.getErrorMessage() : "");
                    }

                    @Override
                    public void onAdClicked(LevelPlayNativeAd inLevelPlayNativeAd, AdInfo adInfo) {
                        // In hybrid mode the click goes to the first non-null NativeData entry's
                        // view listener, and the loop stops there even if that entry has no
                        // listener; otherwise the core click callback fires.
                        if (isHybrid(mNativeDataMap)) {
                            Set<?> nativeDataSet = mNativeDataMap.keySet();
                            Iterator<?> iterator = nativeDataSet.iterator();
                            NativeData nativeData;
                            while (iterator.hasNext()) {
                                nativeData = mNativeDataMap.get(iterator.next());
                                if (nativeData == null) {
                                    continue;
                                }
                                IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                                if (baseNativeViewListener != null) {
                                    baseNativeViewListener.onAdClick();
                                }
                                break;
                            }
                        } else {
                            callbackNativeClick(param, listener);
                        }
                    }

                    @Override
                    public void onAdImpression(LevelPlayNativeAd inLevelPlayNativeAd, AdInfo adInfo) {
                        // Same routing as clicks: the first non-null entry gets onAdShow,
                        // otherwise callbackNativeShow reports the impression.
                        if (isHybrid(mNativeDataMap)) {
                            Set<?> nativeDataSet = mNativeDataMap.keySet();
                            Iterator<?> iterator = nativeDataSet.iterator();
                            NativeData nativeData;
                            while (iterator.hasNext()) {
                                nativeData = mNativeDataMap.get(iterator.next());
                                if (nativeData == null) {
                                    continue;
                                }
                                IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                                if (baseNativeViewListener != null) {
                                    baseNativeViewListener.onAdShow();
                                }
                                break;
                            }
                        } else {
                            callbackNativeShow(param, listener);
                        }
                    }

                    // Builds the log text from the provider type, ad unit id, this helper's class
                    // name and the first bean; ads is non-empty here because the calling branch
                    // requires it.
                    private String nativeElementNotMeetMessage(AdParam.Native param, List<AdNativeBean> ads) {
                        return param.getAdProviderType() + " " + param.getAdUnitId() + " " + UnityLevelPlayNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + ads.get(0);
                    }
                }).build();
        // The built ad is put in the list before loadAd, so destroyAd can reach it even if no load
        // callback ever arrives.
        mLevelPlayNativeAdList.add(mNativeAd);
        mNativeAd.loadAd();
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first, then each non-null LevelPlay ad is destroyed and the list is
        // emptied; an empty list skips the loop.
        super.destroyAd();
        if (mLevelPlayNativeAdList != null && !mLevelPlayNativeAdList.isEmpty()) {
            for (LevelPlayNativeAd nativeAd : mLevelPlayNativeAdList) {
                if (nativeAd != null) {
                    nativeAd.destroyAd();
                }
            }
            mLevelPlayNativeAdList.clear();
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, ViewGroup warpView, AdNativeBean adNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        // Each call creates a new render and stores it in mBaseNativeViewRender, replacing any
        // earlier one, and passes the base helper's mWrappedFormat along.
        super.prepare(activity, param, baseNativeView, warpView, adNativeBean, baseNativeViewListener);
        UnityLevelPlayNativeViewRender render = new UnityLevelPlayNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, adNativeBean, warpView, baseNativeViewListener, mWrappedFormat);
    }
}
