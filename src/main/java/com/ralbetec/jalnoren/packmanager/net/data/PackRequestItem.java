/*
 * Describes one pack in an update request, identified either by PackageID or by PackageIdent plus
 * CategoryID; unset fields keep CATEGORY_WORLD, an empty Lang and VerID 0.
 */
package com.ralbetec.jalnoren.packmanager.net.data;

public class PackRequestItem {

    public static final int CATEGORY_WORLD = 1;
    public static final int CATEGORY_HQY = 2;

    public String PackageID;

    public String PackageIdent;

    public int CategoryID = CATEGORY_WORLD;

    public String Lang = "";

    public int VerID = 0;


    public PackRequestItem(String packageId) {
        PackageID = packageId;
    }

    public PackRequestItem() {

    }

    public PackRequestItem(String ident, int categoryId) {
        PackageIdent = ident;
        CategoryID = categoryId;
    }
}
