/*
 * Builds the body of a pack update request, with engine version fields taken from CustomConfig and
 * one PackRequestItem per given pack.
 */
package com.ralbetec.jalnoren.packmanager.net.data;

import com.ralbetec.jalnoren.packmanager.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class PackRequestParam {

    public static final int CATEGORY_WORLD = 1;
    public static final int CATEGORY_HQY   = 2;

    public String ResourceTypeCode = "X2";

    /**
     * Read from the CustomConfig singleton each time an instance is created.
     */
    public int GECocos2DVerID = CustomConfig.getInstance().getCocos2dxVersion();

    /**
     * Stays 0 when CustomConfig reports no Unity 2D support.
     */
    public int GEUnity2D = CustomConfig.getInstance().supportU2D() ? CustomConfig.getInstance().getUnity2DVersion() : 0;

    public int GEUnity3D = 0;

    public List<PackRequestItem> PackageResultList = new ArrayList<>();

    public PackRequestParam() {

    }

    public PackRequestParam(List<String> packList) {
        if (packList != null && packList.size() != 0) {
            for (String packageId : packList) {
                PackageResultList.add(new PackRequestItem(packageId));
            }
        }
    }

    /**
     * Each string becomes a PackageIdent with the given category, unlike the one-argument
     * constructor, which fills PackageID; a null or empty list leaves PackageResultList empty.
     */
    public PackRequestParam(List<String> packList, int category) {
        if (packList != null && packList.size() != 0) {
            for (String packageId : packList) {
                PackageResultList.add(new PackRequestItem(packageId, category));
            }
        }
    }

}
