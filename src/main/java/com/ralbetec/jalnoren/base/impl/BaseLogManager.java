/*
 * Filters and forwards log calls. Each of json, xml and log first checks this manager's own switch
 * and BBHelper.printLog(). When interceptors are switched on, it offers the entry to each enabled
 * interceptor whose tags match, and only if none consumes it does it hand the entry to the printer
 * from getLogImpl(). State lives in public fields that a subclass sets up; interceptors is not
 * created here, so add and remove need a subclass such as LogManager to fill it first.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ILogManager;
import com.ralbetec.jalnoren.base.log.ILogMessage;
import com.ralbetec.jalnoren.base.log.LogImpl;
import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志
 */
/* package */class BaseLogManager implements ILogManager {

  /** 日志开关 */
  public boolean logEnabled;

  /** 拦截器开关 */
  public boolean interceptorEnabled;

  /** 拦截器 */
  public ArrayList<LogInterceptor> interceptors;

  /**
   * Printer set by setLogImpl. When it is null, getLogImpl falls back to LogImpl.get(), so setting
   * null restores the default.
   */
  public IBBLog logImpl;

  /**
   * Needs interceptors to be non-null, and the base constructor leaves it null. Duplicates are
   * allowed, and removeInterceptor drops only the first equal entry.
   */
  @Override public void addInterceptor(LogInterceptor interceptor) {
    interceptors.add(interceptor);
  }

  public final IBBLog getLogImpl() {
    if (logImpl != null) {
      return logImpl;
    }

    return LogImpl.get();
  }

  /**
   * Returns true only when the entry reached the printer. It returns false when logging is off, an
   * interceptor consumed the entry, no printer is available or anything threw.
   */
  @Override public boolean json(int level, String tag, List<String> tags, Object... args) {

    final ArrayList<LogInterceptor> temp_interceptors = interceptors;
    // Both this manager's switch and BBHelper.printLog() must allow output; if either is off,
    // every entry is dropped before any interceptor runs.
    if (!logEnabled || !BBHelper.printLog()) {
      return false;
    }

    try {
      //如果有拦截器，进行拦截器拦截
      if (interceptorEnabled && temp_interceptors != null && temp_interceptors.size() > 0) {
        for (LogInterceptor interceptor : temp_interceptors) {

          //过滤出可以选择的拦截器。
          if (interceptor == null || !interceptor.isEnable()) {
            continue;
          }

          String[] interceptor_tags = interceptor.getTags();

          //查看是否有需要处理的标签，拦截器未指定标签时处理全部
          boolean checkTag = false;
          // Matching example: an interceptor with tags {net, db} sees a call tagged [ui, db]
          // because db is shared. It never sees a call with null or empty tags, such as those from
          // LogManager's own helpers.
          if (interceptor_tags == null || interceptor_tags.length <= 0) {
            checkTag = true;
          } else if (tags != null && tags.size() != 0) {
            for (String interceptor_tag : interceptor_tags) {
              if (tags.contains(interceptor_tag)) {
                checkTag = true;
                break;
              }
            }
          }

          if (checkTag) {
            //因为只要一个拦截器拦截到就不再处理，所以，只有不拦截才赋值并交由下一个处理。
            if (interceptor.json(level, tag, tags, args)) {
              // A consumed entry yields false and the remaining interceptors are not asked, so
              // list order decides which interceptor wins.
              return false;
            }
          }
        }
      }

      //没有拦截，进行最终打印
      if (getLogImpl() != null) {
        //对标签进行可用转换。如果需要用调用堆栈，必须在这里进行，因为层级问题。
        if (TextUtils.isEmpty(tag)) {
          try {
            // The stack depth is fixed for this call path: json and xml pass 6, log passes 7. A
            // failed lookup leaves the tag empty.
            tag = BBHelper.getStackClassName(6);
          } catch (Exception e) { /*没必要再细化日志处理*/ }
        }

        //执行打印
        getLogImpl().json(level, tag, tags, args);
        return true;
      }
    } catch (Exception e) {
      // An exception thrown by an interceptor lands here, so in json the entry is neither printed
      // nor passed on.
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Switching interceptors off skips the whole loop but keeps the registered list.
   */
  @Override public void openInterceptor(boolean enable) {
    interceptorEnabled = enable;
  }

  @Override public void removeInterceptor(LogInterceptor interceptor) {
    interceptors.remove(interceptor);
  }

  public void setLogImpl(IBBLog logImpl) {
    this.logImpl = logImpl;
  }

  @Override public void showLog(boolean enable) {
    logEnabled = enable;
  }

  @Override public boolean xml(int level, String tag, List<String> tags, String str) {

    final ArrayList<LogInterceptor> temp_interceptors = interceptors;
    if (!logEnabled || !BBHelper.printLog()) {
      return false;
    }

    try {
      //如果有拦截器，进行拦截器拦截
      if (interceptorEnabled && temp_interceptors != null && temp_interceptors.size() > 0) {
        for (LogInterceptor interceptor : temp_interceptors) {

          //过滤出可以选择的拦截器。
          if (interceptor == null || !interceptor.isEnable()) {
            continue;
          }

          String[] interceptor_tags = interceptor.getTags();

          //查看是否有需要处理的标签，拦截器未指定标签时处理全部
          boolean checkTag = false;
          if (interceptor_tags == null || interceptor_tags.length <= 0) {
            checkTag = true;
          } else if (tags != null && tags.size() != 0) {
            for (String interceptor_tag : interceptor_tags) {
              if (tags.contains(interceptor_tag)) {
                checkTag = true;
                break;
              }
            }
          }

          if (checkTag) {
            //因为只要一个拦截器拦截到就不再处理，所以，只有不拦截才赋值并交由下一个处理。
            if (interceptor.xml(level, tag, tags, str)) {
              return false;
            }
          }
        }
      }

      //没有拦截，进行最终打印
      if (getLogImpl() != null) {
        //对标签进行可用转换。如果需要用调用堆栈，必须在这里进行，因为层级问题。
        if (TextUtils.isEmpty(tag)) {
          try {
            tag = BBHelper.getStackClassName(6);
          } catch (Exception e) { /*没必要再细化日志处理*/ }
        }

        //执行打印
        getLogImpl().xml(level, tag, tags, str);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  public boolean log(int level, String tag, List<String> tags, Object... args) {
    return log(false, level, tag, tags, args);
  }

  @Override public boolean log(boolean withBorder, int level, String tag, List<String> tags, Object... args) {
    final ArrayList<LogInterceptor> temp_interceptors = interceptors;
    if (!logEnabled || !BBHelper.printLog()) {
      return false;
    }

    try {
      //预处理
      if (args != null && args.length > 0) {
        // Rewrites the args array in place, turning each ILogMessage into its getMessage() result,
        // so interceptors and the printer both see the resolved value. An array handed in by the
        // caller is changed too.
        for (int index = 0; index < args.length; index++) {
          Object temp = args[index];
          if (temp != null && temp instanceof ILogMessage) {
            args[index] = ((ILogMessage) temp).getMessage();
          }
        }
      }

      //如果有拦截器，进行拦截器拦截；拦截器出错时仍继续打印
      try {
        // Unlike json and xml, a Throwable from an interceptor is caught here and the entry still
        // goes on to the printer. A consumed entry still returns false.
        if (interceptorEnabled && temp_interceptors != null && temp_interceptors.size() > 0) {
          for (LogInterceptor interceptor : temp_interceptors) {
            //过滤出可以选择的拦截器。
            if (interceptor == null || !interceptor.isEnable()) {
              continue;
            }

            String[] interceptor_tags = interceptor.getTags();

            //查看是否有需要处理的标签，拦截器未指定标签时处理全部
            boolean checkTag = false;
            if (interceptor_tags == null || interceptor_tags.length <= 0) {
              checkTag = true;
            } else if (tags != null && tags.size() != 0) {
              for (String interceptor_tag : interceptor_tags) {
                if (tags.contains(interceptor_tag)) {
                  checkTag = true;
                  break;
                }
              }
            }

            if (checkTag) {
              //因为只要一个拦截器拦截到就不再处理，所以，只有不拦截才赋值并交由下一个处理。
              if (interceptor.log(withBorder, level, tag, tags, args)) {
                return false;
              }
            }

          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      //没有拦截，进行最终打印
      if (getLogImpl() != null) {
        //对标签进行可用转换。如果需要用调用堆栈，必须在这里进行，因为层级问题。
        if (TextUtils.isEmpty(tag)) {
          try {
            tag = BBHelper.getStackClassName(7);
          } catch (Exception e) { /*没必要再细化日志处理*/ }
        }

        //执行打印
        getLogImpl().log(withBorder, level, tag, tags, args);
        return true;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  public BaseLogManager() {}
}
