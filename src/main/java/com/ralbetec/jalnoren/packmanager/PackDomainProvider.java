package com.ralbetec.jalnoren.packmanager;

import com.jalnoren.utils.UrlUtil;

/** Where the pack server's calls go; the world API host unless another provider is set. */
public class PackDomainProvider {
    public interface IPackDomain {
        String getPackageFileDataListUrl();
    }

    private static final PackDomainProvider INSTANCE = new PackDomainProvider();
    private IPackDomain provider = () -> UrlUtil.getWorldApiHost() + "PackageData/GetPackageFileInfoData";

    public static PackDomainProvider getInstance() {
        return INSTANCE;
    }

    public IPackDomain getProvider() {
        return provider;
    }
}
