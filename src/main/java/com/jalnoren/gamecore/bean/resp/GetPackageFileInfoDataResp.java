/*
 * Holds the reply to a package file request. Gson fills its one list field.
 */
package com.jalnoren.gamecore.bean.resp;

import java.util.List;

/**
 * 获取PackageFileInfo数据后接口的返回值
 */
public class GetPackageFileInfoDataResp {

    public List<PackageFileResultBean> packageFileResultList;
}
