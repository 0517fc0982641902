package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A house ad's materials for one orientation (materialLandscapeConfig / materialVerticalConfig).
 */
public class AdOwnMaterialConfigList {
    @SerializedName("list")
    public List<AdOwnMaterialConfig> list;
}
