/*
 * Resolves app-wide identifiers (channel code and id, project id, business product id, token type)
 * and two keys, reading each lazily from the manifest meta-data and keeping it in a public static
 * field that its setter can overwrite. Every lookup goes through loadMetaData, which caches raw
 * bundle values in metaDataCache. The overloads that take a request switch to NestedProductInfo
 * when isNestedProduct reports info for that request string. For the two keys, an ISignature
 * registered with BaseBB takes priority over meta-data.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.module.ISignature;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.network.R;
import com.ralbetec.jalnoren.network.bean.NestedProductInfo;

import java.util.concurrent.ConcurrentHashMap;

public class ProjectHelper {

    /**
     * Keyed by meta-data name. It holds raw bundle values, such as a String or a boxed Integer,
     * and holds "" when the manifest could not be read. A missing key is never stored, so that
     * name is looked up again on every call.
     */
    public static final ConcurrentHashMap<String, Object> metaDataCache = new ConcurrentHashMap<>();

    public static String getChCode(){
        if( Utils.isEmptyString(chCode) ){
            String key = BBModuleManager.getContext().getString(R.string.ch_code);
            Object v = loadMetaData(BBModuleManager.getContext(), key);
            // A missing key leaves v null, and String.valueOf turns it into the text "null". That
            // text is non-empty, so it stays in chCode and later calls skip the reload.
            chCode = String.valueOf(v);
        }

        // Both "null" and empty map to "Official". A value passed to setChCode is returned
        // unchanged unless it is one of these two.
        if( "null".equals(chCode) || Utils.isEmptyString(chCode) ){
            return "Official";
        }

        return chCode;
    }
    public static void setChCode(String chCode) {
        ProjectHelper.chCode = chCode;
    }
    /**
     * Empty means not loaded yet, so setChCode("") makes the next getChCode read the meta-data
     * again.
     */
    public static String chCode = "";

    /**
     * When NestedProductInfo holds info for this request string, its channel code wins; otherwise
     * the app-wide getChCode() value is used.
     */
    public static String getChCode(String request){
        if( isNestedProduct(request) ){
            return NestedProductInfo.Helper.obtain(request).getChCode();
        }

        return getChCode();
    }



    public static int getChID(){
        // Zero marks the id as not loaded, so a failed parse (stored as 0) or setChID(0) makes the
        // next call read the meta-data again. A value 12, stored either as Integer or as "12",
        // becomes "12" through String.valueOf and parses to 12.
        if( chId == 0 ){
            String key = BBModuleManager.getContext().getString(R.string.ch_id);
            Object v = loadMetaData(BBModuleManager.getContext() , key);
            try{
                chId = Integer.parseInt(String.valueOf(v));
            }catch (NumberFormatException e){
                chId = 0;
            }
        }

        return chId;
    }
    public static void setChID(int chId) {
        ProjectHelper.chId = chId;
    }
    public static int chId;

    /**
     * Both branches return text: the nested product's id unchanged, or the app-wide int converted
     * with String.valueOf.
     */
    public static String getChID(String request){
        if( isNestedProduct(request) ){
            return NestedProductInfo.Helper.obtain(request).getChID();
        }

        return String.valueOf(getChID());
    }


    public static long getProjectID(){
        // Same lazy pattern as getChID. The text is parsed into the int field and widened to long
        // on return, and text such as "null" yields 0, which brings a retry on the next call.
        if( projectId == 0 ){
            String key = BBModuleManager.getContext().getString(R.string.base_project_id);
            Object v = loadMetaData(BBModuleManager.getContext() , key);
            try{
                projectId = Integer.parseInt(String.valueOf(v));
            }catch (NumberFormatException e){
                projectId = 0;
            }
        }

        return projectId;
    }


    public static void setProjectID(int projectId) {
        ProjectHelper.projectId = projectId;
    }

    public static int projectId;


    public static String getProjectID(String request){
        if( isNestedProduct(request) ){
            return NestedProductInfo.Helper.obtain(request).getProjectID();
        }

        return String.valueOf(getProjectID());
    }


    public static long getBusinessProductID(){
        if( businessProductId == 0 ){
            String key = BBModuleManager.getContext().getString(R.string.business_product_id);
            Object v = loadMetaData(BBModuleManager.getContext() , key);
            try{
                businessProductId = Integer.parseInt(String.valueOf(v));
            }catch (NumberFormatException e){
                businessProductId = 0;
            }
        }

        return businessProductId;
    }

    public static void setBusinessProductID(int id) {
        businessProductId = id;
    }

    public static int businessProductId;

    public static int getTokenType(){
        // The not-loaded marker is -1 rather than 0, so 0 counts as a real token type. A failed
        // parse stores 0, and the meta-data is not read again until setTokenType sets a negative
        // value.
        if( tokenType < 0 ){
            String key = BBModuleManager.getContext().getString( R.string.token_type );
            Object v = loadMetaData(BBModuleManager.getContext() , key);
            try{
                tokenType = Integer.parseInt( String.valueOf(v) );
            }catch (NumberFormatException e ){
                tokenType = 0;
            }
        }

        return tokenType;
    }

    public static void setTokenType(int tokenType) {
        ProjectHelper.tokenType = tokenType;
    }

    public static int tokenType = -1;


    /**
     * With an ISignature present, the key is fetched from it on every call and replaces any value
     * from setBusinessSecretKey. Without one, the meta-data is read only while the field is empty,
     * so a value set earlier is kept.
     */
    public static String getBusinessSecretKey(){
        ISignature sign = BaseBB.getSignature();
        if( sign != null ){
            businessSecretKey = sign.getSecretKey( BBModuleManager.getContext() );
            if( Utils.isEmptyString( businessSecretKey ) ){
                businessSecretKey = "";
            }
        }else{
            if(Utils.isEmptyString( businessSecretKey ) ) {
                String key = BBModuleManager.getContext().getString(R.string.business_secret_key);
                Object v = loadMetaData(BBModuleManager.getContext(), key);
                businessSecretKey = String.valueOf(v);
            }
        }

        // The "null" text from a missing key and an empty field both come back as "".
        if( "null".equals( businessSecretKey ) || Utils.isEmptyString(businessSecretKey) ){
            return "";
        }

        return businessSecretKey;
    }

    public static String getBusinessSecretKey(String request){
        if( isNestedProduct(request) ){
            return NestedProductInfo.Helper.obtain(request).getSecretKey();
        }

        return getBusinessSecretKey();
    }
    public static void setBusinessSecretKey(String businessSecretKey) {
        ProjectHelper.businessSecretKey = businessSecretKey;
    }
    public static String businessSecretKey = "";



    /**
     * Follows getBusinessSecretKey step for step, using ISignature.getXXTeaKey and the
     * business_xxtea_key meta-data name.
     */
    public static String getBusinessXxteaKey(){
        ISignature sign = BaseBB.getSignature();
        if( sign != null ){
            businessXxteaKey = sign.getXXTeaKey( BBModuleManager.getContext() );
            if( Utils.isEmptyString( businessXxteaKey ) ){
                businessXxteaKey = "";
            }
        }else{
            if( Utils.isEmptyString( businessXxteaKey ) ) {
                String key = BBModuleManager.getContext().getString(R.string.business_xxtea_key);
                Object v = loadMetaData(BBModuleManager.getContext(), key);
                businessXxteaKey = String.valueOf(v);
            }
        }

        if( "null".equals( businessXxteaKey ) || Utils.isEmptyString(businessXxteaKey) ){
            return "";
        }

        return businessXxteaKey;
    }

    public static void setBusinessXxteaKey(String businessXxteaKey) {
        ProjectHelper.businessXxteaKey = businessXxteaKey;
    }

    public static String getBusinessXxteaKey(String request){
        if( isNestedProduct(request) ){
            return NestedProductInfo.Helper.obtain(request).getxXteaKey();
        }

        return getBusinessXxteaKey();
    }

    public static String businessXxteaKey = "";

    /**
     * A cached hit returns without locking. On a miss, the lookup is repeated inside the lock, so
     * a thread that waited does not read the manifest again for an entry another thread has just
     * filled.
     */
    public static Object loadMetaData(Context context, String name) {
        Object value = metaDataCache.get(name);

        if( value != null ){
            return value;
        }

        synchronized (metaDataCache) {

            value = metaDataCache.get(name);
            if (value == null) {
                // The value starts as "", so a failed package lookup or a manifest with no
                // meta-data yields "" and that "" is cached. Only a missing key leaves value null.
                value = "";

                try {
                    ApplicationInfo appInfo = context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(),
                                    PackageManager.GET_META_DATA);
                    BaseBundle metaData = appInfo.metaData;
                    if (metaData != null) {
                        value = metaData.get(name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Null is not cached, so a missing key is logged and looked up again on each later
                // call.
                if (value != null) {
                    metaDataCache.put(name, value);
                } else {
                    L.w("bbnetwork" , "ProjectHelper ************** can not find value for " + name);
                }
            }
        }
        return value;
    }


    /**
     * Returns 0 both when the package info is null and when the package cannot be found.
     */
    public static int getCurrentVersion() {
        try {
            PackageInfo packageInfo = BBModuleManager.getContext().getPackageManager().getPackageInfo(
                    BBModuleManager.getContext().getPackageName(), 0);
            if (packageInfo == null) {
                return 0;
            }

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getCurrentVersionName() {
        try {
            PackageInfo packageInfo = BBModuleManager.getContext().getPackageManager()
                    .getPackageInfo( BBModuleManager.getContext().getPackageName(), 0);
            // Null package info returns null here, while a lookup failure falls through to "", so
            // callers must handle both.
            if (packageInfo == null) {
                return null;
            }

            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }



    //嵌套产品检测 start------------------------------------------------------------------

    public static boolean isNestedProduct(String request){
        // Every getter above that takes a request uses this check to choose between nested and
        // app-wide values.
        return NestedProductInfo.Helper.obtain(request).isNotNull();
    }

    /**
     * Unlike isNestedProduct, this checks NestedProductInfo.StaticHelper, the store that
     * setNestedProductV2 writes to, rather than per-request info.
     */
    public static boolean isNestedProductV2(){
        return NestedProductInfo.StaticHelper.isNotNull();
    }

    public static void setNestedProduct(NestedProductInfo info){
        NestedProductInfo.Helper.save(info);
    }

    public static void setNestedProductV2(String pid, String chid, String projectid, String securitykey){
        NestedProductInfo.StaticHelper.save( pid, chid, projectid, securitykey );
    }

    //嵌套产品检测 end------------------------------------------------------------------


    //判断输入的数据是否是base64加密数据 start--------------------------------------------------------------

    public static boolean isBase64(String requestedStr){
        if( Utils.isEmptyString( requestedStr )  ){
            return false;
        }

        // 如果数据长度是4的倍数，则可能是base64数据，检测下是否有特殊字符
        if( requestedStr.length() % 4 != 0 ){
            return false;
        }

        // Only the standard alphabet with at most two trailing '=' is accepted. So "abcd" passes,
        // "ab=c" fails because '=' is not at the end, and text using '-' or '_' fails.
        String base64Pattern = "^[A-Za-z0-9+/]*={0,2}$";
        return requestedStr.matches(base64Pattern);
    }

    //判断输入的数据是否是base64加密数据 end--------------------------------------------------------------


}
