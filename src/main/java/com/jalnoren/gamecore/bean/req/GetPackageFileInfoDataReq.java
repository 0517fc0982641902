package com.jalnoren.gamecore.bean.req;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取PackageFileInfo数据的接口参数 (body of Package/GetPackageFileInfoData; Gson names the JSON keys
 * after the fields)
 */
public class GetPackageFileInfoDataReq {

    public String ResourceTypeCode = "x2";
    public int GeVerID = 1000000;
    public int GEUnity2D = 1000000;
    public int GEUnity3D = 1000000;
    public int isReadConfig = 1;

    public List<PackageResult> packageResultList = new ArrayList<>();

    /**
     * 添加要请求的child bean
     *
     * @param packageID 游戏ID
     */
    public void addPackageResult(int packageID) {
        PackageResult result = new PackageResult();
        result.packageID = packageID;
        packageResultList.add(result);
    }

    public static class PackageResult {
        public int packageID;
        public int verId = 1000000;
    }
}
