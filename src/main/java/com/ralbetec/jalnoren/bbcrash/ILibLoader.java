package com.ralbetec.jalnoren.bbcrash;

/**
 * 自定义加载动态链接库的接口。
 */
public interface ILibLoader {
   /**
    * 加载动态链接库到进程。
    *
    * @param libPath 动态链接库。
    */
   void loadLibrary(String libPath);
}
