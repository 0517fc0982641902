package com.ralbetec.jalnoren.ad.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad networks an ad unit can come from. The index is the provider id the ad config names;
 * AdProviderLoader finds a network's provider class through the manifest meta-data
 * "JALNOREN_AD_" + name().
 */
public enum AdProviderType {
    OWN(0, "Own", true),
    CSJ(1, "CSJ", false),
    GDT(2, "GDT", false),
    BAIDU(3, "Baidu", false),
    KS(4, "KS", false),
    TOPON(5, "TopOn", false),
    OPPO(6, "Oppo", false),
    VIVO(7, "Vivo", false),
    PDD(8, "PDD", false),
    PDDAPI(9, "PDDApi", false),
    JD(10, "JD", false),
    UMENG(11, "Umeng", false),
    BEIZI(12, "Beizi", false),
    MANGGUO(13, "Mangguo", false),
    TANX(14, "Tanx", false),
    GROMORE(15, "GroMore", false),
    WEMEDIA(16, "WeMedia", false),
    ERROR_COLLECTION(17, "ErrorCollection", false),
    ADMOB(18, "Admob", true),
    VUNGLE(19, "Vungle", true),
    APPLOVIN(20, "Applovin", true),
    INMOBI(21, "InMobi", true),
    IRONSOURCE(22, "IronSource", true),
    UNITYLEVELPLAY(23, "UnityLevelPlay", true),
    DT(24, "DT", true);

    private final int index;
    private final String name;
    private final boolean overseas;

    AdProviderType(int index, String name, boolean overseas) {
        this.index = index;
        this.name = name;
        this.overseas = overseas;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * The provider with this id, or null.
     */
    public static AdProviderType getAdProvider(int index) {
        for (AdProviderType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }

    public static String getName(int index) {
        AdProviderType type = getAdProvider(index);
        return type != null ? type.name : "";
    }

    /**
     * The providers a product may initialise: overseas products take the overseas networks, the
     * others the domestic ones; house ads (OWN) are in both.
     */
    public static List<AdProviderType> getValidAdProvider(boolean overseasProducts) {
        List<AdProviderType> list = new ArrayList<>();
        for (AdProviderType type : values()) {
            if (type == OWN || type.overseas == overseasProducts) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Networks that report a price for client-side (C2S) bidding.
     */
    public static boolean supportPriceC2SMode(AdProviderType type) {
        return type == ADMOB || type == UNITYLEVELPLAY || type == OWN;
    }
}
