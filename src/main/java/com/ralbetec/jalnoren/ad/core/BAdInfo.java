/*
 * Carries one ad unit and its native ads from a network's helper to the listeners. The placement
 * id is filled in from the first unit set. The native ads are kept twice: once as the list object
 * the caller passed, and once as a private copy of the ads as loaded.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * What a loaded or shown ad hands to its listeners: the ad unit it came from and, for native
 * ads, the ads themselves.
 */
public class BAdInfo {

    private AdPlacement.AdUnit adUnit;
    private String placementId;
    private String mediationAdapterClassName;
    private List<AdNativeBean> adNativeList = new ArrayList<>();
    private List<AdNativeBean> adNativeBeanListForLoad = new ArrayList<>();

    public BAdInfo() {
    }

    /**
     * Nothing else is set here, so the native lists stay empty and the mediation class name stays
     * null.
     */
    public BAdInfo(AdPlacement.AdUnit adUnit) {
        setAdUnit(adUnit);
    }

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList) {
        setAdUnit(adUnit);
        setAdNativeList(adNativeList);
        // The load list gets its own copy, so later changes to adNativeList, which is the caller's
        // own list object, do not reach it.
        setAdNativeBeanListForLoad(adNativeList);
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * Also takes the unit's placement id.
     */
    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
        // Only an unset id is filled. Calling new BAdInfo(u1) and then setAdUnit(u2) keeps u1's
        // placement id, while setPlacementId can still replace it afterwards.
        if (adUnit != null && placementId == null) {
            placementId = adUnit.getPlacementId();
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Answers null while no unit is set.
     */
    public String getAdUnitId() {
        return adUnit != null ? adUnit.getUnitId() : null;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public void setMediationAdapterClassName(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public List<AdNativeBean> getAdNativeList() {
        return adNativeList;
    }

    public void setAdNativeList(List<AdNativeBean> adNativeList) {
        // Stores the given list itself, not a copy. Null becomes an empty list, so getAdNativeList
        // never returns null after a set.
        this.adNativeList = adNativeList != null ? adNativeList : new ArrayList<>();
    }

    /**
     * The ads as they were loaded, before any was shown.
     */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeBeanListForLoad;
    }

    public void setAdNativeBeanListForLoad(List<AdNativeBean> list) {
        // Copies the list, so the caller may go on changing its own list without touching this
        // one; null gives an empty list.
        this.adNativeBeanListForLoad = list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /**
     * The first native ad, or null.
     */
    public AdNativeBean getAdNativeBean() {
        return adNativeList == null || adNativeList.isEmpty() ? null : adNativeList.get(0);
    }
}
