package com.ralbetec.jalnoren.bbcrash;

/**
 * 错误码。
 */
public final class Errno {
   /**
    * 操作成功。
    */
   public static final int OK = 0;

   /**
    * Context 为空。
    */
   public static final int CONTEXT_IS_NULL = -1;

   /**
    * 加载动态链接库失败。
    */
   public static final int LOAD_LIBRARY_FAILED = -2;

   /**
    * 初始化库失败。
    */
   public static final int INIT_LIBRARY_FAILED = -3;
}
