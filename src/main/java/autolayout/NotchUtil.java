/*
 * Reads screen notch data by reflection from a vendor utility class, loaded through the given
 * context's class loader. Both methods call a static no-argument method on that class. Any
 * failure, such as a missing class, a missing method or an invocation error, is swallowed and a
 * default comes back: {0,0} for the size and false for the presence check.
 */
package autolayout;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchUtil {

    /**
     * 以数组的形式返回刘海大小
     */
    public static int[] getNotchSize(Context context){
        int[] ret=new int[]{0,0};
        try{
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil =
                    cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The method is static, so the Class object passed as receiver is ignored.
            return (int[]) get.invoke(HwNotchSizeUtil);
        }catch(Exception e){
        }
        return ret;
    }

    /**
     * 判断是不是刘海屏
     */
    public static boolean hasNotch(Context context){
        try{
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil =
                    cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null result would fail on unboxing, and the catch below turns that into false.
            return (Boolean) get.invoke(HwNotchSizeUtil);
        }catch(Exception e){
        }
        return false;
    }
}
