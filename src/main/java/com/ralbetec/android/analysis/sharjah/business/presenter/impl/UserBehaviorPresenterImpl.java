/*
 * Uploads stored user-behavior events in time-ordered batches and sends ad-hoc lists right away.
 * uploadBehavior takes a process-wide flag keyed by the class name. It checks device info and, for
 * once requests, the table size, then queries the database and passes the rows to startUpLoadData.
 * That method filters, sorts and splits the rows, posts each batch on a new thread and deletes the
 * rows of each batch that succeeds, calling finishRequest when the last batch ends. finishRequest
 * clears the flag and notifies analyticsLogic; uploadImmediately uses a separate flag and saves
 * failed lists for later.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IUserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorReporter;

/**
 * desc   : 用户行为上传
 */
public class UserBehaviorPresenterImpl implements IUserBehaviorPresenter {
  public UserBehaviorModel model = new UserBehaviorModel();
  /**
   * Same instance as model, so both upload paths share one service and client.
   */
  public UserBehaviorModel uploadModel = model;
  public int retryCount = 3;
  /**
   * Optional; when non-null it is told each time a request cycle ends.
   */
  public UserBehaviorAnalyticsLogic analyticsLogic;

  /**
   * onceRequest enables the daily table-size check and the today-only filter; otherwise every
   * queried row is uploaded.
   */
  public final void uploadBehavior(boolean onceRequest) {
    if (ProcessControl.getInstance()
        .isEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl")) {
      // While the lock is held, each call counts down. Starting from 3, the calls leave 2 and 1
      // and return; the call that reaches 0 forces the lock free and resets the count to 3. The
      // count also starts at 3.
      retryCount = retryCount - 1;
      if (retryCount > 0) {
        return;
      }
      L.d("bb_sharjah", "多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
      finishRequest();
      retryCount = 3;
      return;
    }
    // Every early return below goes through finishRequest so the flag is released.
    ProcessControl.getInstance()
        .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl", true);
    // 设备信息未初始化时不上报
    if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
      finishRequest();
      return;
    }

    /*
     * 检查当前数据库内积累的事件是否达到上报上限了
     * */
    if (onceRequest &&
        !checkTableNumenalurationAndFilterOutdatedData()) {
      finishRequest();
      return;
    }
    // Results arrive in a callback; from here the flag is released by startUpLoadData or by the
    // empty-result branch.
    SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
      @Override
      public void onQueryResult(List<UserBehaviorEntry> userBehaviorEntries) {
        if (userBehaviorEntries == null || userBehaviorEntries.isEmpty()) {
          finishRequest();
          return;
        }
        startUpLoadData(userBehaviorEntries, onceRequest);

      }
    });

  }

  /**
   * 结束当前请求周期
   */
  public final void finishRequest() {
    // Clears the flag even if batches of the cycle are still pending; the forced release in
    // uploadBehavior relies on this.
    ProcessControl.getInstance()
        .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl", false);
    if (analyticsLogic != null) {
      analyticsLogic.onceRequestOverStatusCallBack();
    }
  }

  /**
   * @return true:可继续上报 false:拦截本次上报
   */
  private boolean checkTableNumenalurationAndFilterOutdatedData() {
    // Runs at most once per 86,400,000 ms (24 hours), using a timestamp kept in shared preferences
    // under DBTableRowsCountValidity.
    long currentTimeMillis = System.currentTimeMillis();
    // 距上次检查未满24小时则直接放行
    if (currentTimeMillis - SpUtil.getInstance("").getLong("DBTableRowsCountValidity", 0L) < 60 * 60 * 1000 * 24) {
      if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
        L.d("bb_sharjah", "检查24小时内有累计数据量，时间未到不需要检查");
      }
      return true;
    }
    // The timestamp is saved before the query, so a thrown exception still postpones the next
    // check by 24 hours.
    SpUtil.getInstance("").putLong(currentTimeMillis, "DBTableRowsCountValidity");
    try {
      int count = SharjahDBManager.getInstance().queryDBAllTableRecord();
      if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
        L.d("bb_sharjah", "间隔24小时再次检查有累计数据量，count ：" + count);
      }
      // Example: 230 rows with 20 invalid leaves 210, which is at least 200, so deleteInfo runs on
      // UserBehaviorEntry and false blocks this upload. With 40 invalid, 190 remain and the upload
      // continues. Under 200 rows no deletion is tried.
      int invalidBehaviorDataCount = count >= 200 ? SharjahDBManager
          .getInstance().deleteInvalidBehaviorData() : 0;
      if ((count - invalidBehaviorDataCount) >= 200) {
        SharjahDBManager.getInstance().deleteInfo(UserBehaviorEntry.class, "");
        L.d("bb_sharjah", "24小时内有累计数据达到200条到数据");
        return false;
      }
    } catch (Exception e) {
      // Any exception here lets the upload proceed.
      e.printStackTrace();
    }
    return true;
  }

  private void startUpLoadData(List<UserBehaviorEntry> userBehaviorEntries, boolean onceRequest) {
    CopyOnWriteArrayList<UserBehaviorEntry> entryList = new CopyOnWriteArrayList();
    if (onceRequest) {
      //需要过滤历史上报的事件数据
      ArrayList<UserBehaviorEntry> errorTimeList = new ArrayList<>();
      for (UserBehaviorEntry entry : userBehaviorEntries) {
        long current = entry.getCreateDate();
        //天初始时间
        long dayStartTime = DateUtil.getTodayStartMillis();
        //结束时间
        long dayEndTime = -1L;
        try {
          // The lenient default SimpleDateFormat reads hour 24 as the midnight that starts the
          // next day, which gives the end of today.
          String dayEnd = DateUtil.getTodayDate() + " 24:00:00";
          DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          Date date;
          try {
            date = format.parse(dayEnd);
          } catch (ParseException e) {
            e.printStackTrace();
            date = null;
          }
          // If parsing fails, date is null and the resulting exception is caught, leaving
          // dayEndTime at -1, so every entry then counts as outside today.
          dayEndTime = date.getTime();
        } catch (Exception e) {
          // 解析失败时结束时间保持为 -1
        }
        // Both bounds are exclusive: an entry created exactly at today's start millisecond goes to
        // errorTimeList.
        if ((dayStartTime >= current) || (current >= dayEndTime)) {
          errorTimeList.add(entry);
        } else {
          entryList.add(entry);
        }
      }

      //去掉异常时间的数据
      if (!errorTimeList.isEmpty()) {
        // Out-of-range rows are deleted asynchronously and never uploaded.
        SharjahDBManager.getInstance().asynDeleteTransactionForUserBehaviorInfo(errorTimeList);
      }
    } else {
      entryList.addAll(userBehaviorEntries);
    }

    // If filtering removed everything, the cycle ends here.
    if (entryList.isEmpty()) {
      finishRequest();
      return;
    }

    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
      for (UserBehaviorEntry entry : entryList) {
        L.d("bb_sharjah", "上报事件数据 ：" + GsonUtils.toJson(entry));
      }
    }
    //根据时间进行顺序排列
    List<UserBehaviorEntry> sortList = new ArrayList<>();
    sortList.addAll(entryList);
    // Sorts ascending by createDate with null entries last; testing the sign of the difference
    // returns -1, 0 or 1 instead of a narrowed long.
    Collections.sort(sortList, new Comparator<UserBehaviorEntry>() {
      @Override
      public int compare(UserBehaviorEntry o1, UserBehaviorEntry o2) {
        if (o1 == null && o2 == null) {
          return 0;
        }
        if (o1 == null) {
          return 1;
        }
        if (o2 == null) {
          return -1;
        }
        if (o1.getCreateDate() - o2.getCreateDate() > 0) {
          return 1;
        }
        if (o1.getCreateDate() - o2.getCreateDate() < 0) {
          return -1;
        }
        return 0;
      }
    });

    // 按单次上报上限分段上报
    int maxNum = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
    int end;
    // Starts at 1 so early responses cannot reach 0 while batches are still being issued; the
    // decrement after the loop removes this extra count.
    final AtomicInteger pendingBatches = new AtomicInteger(1);
    // 分段的游标
    for (int cursor = 0; cursor < sortList.size(); cursor = end) {
      ArrayList<UserBehaviorEntry> listBeen = new ArrayList<>();
      end = cursor + maxNum;
      List<UserBehaviorEntry> subList;
      // The last batch is cut at the list size, since subList throws on an end past it.
      if (end < sortList.size()) {
        subList = sortList.subList(cursor, end);
      } else {
        subList = sortList.subList(cursor, sortList.size());
      }
      if ((subList == null) || (subList.isEmpty())) {
        continue;
      }
      listBeen.clear();
      // listBeen is a copy, so clearing it in onNext does not touch sortList.
      listBeen.addAll(subList);
      L.d("bb_sharjah", "数据上报");
      // Each batch sets the lock again; the last batch to respond or fail calls finishRequest.
      pendingBatches.incrementAndGet();
      ProcessControl.getInstance()
          .setEnabled("com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl", true);
      boolean abroad = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad();
      // Fixed absolute URLs chosen by isAbroad are used; model.baseUrl plays no part here.
      Observable<BaseResponse<UserBehaviorEntry>> observable = abroad
          ? model.service.postUserBehavior("https://events-global.example/ActionData/EventData", listBeen)
          : model.service.postUserBehavior("https://events.example/ActionData/EventData", listBeen);
      observable
          .subscribeOn(Schedulers.newThread())
          .observeOn(Schedulers.newThread())
          .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<UserBehaviorEntry> baseResponse) {
              L.d("bb_sharjah", "userBehaviorPresenterImpl数据提交状态：" + baseResponse.isSuccess());
              if (baseResponse.isSuccess()) {
                // Only a successful batch is removed from the database; failed batches stay stored
                // for a later cycle.
                SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(listBeen);
              }
              if (!listBeen.isEmpty()) {
                listBeen.clear();
              }
              if (pendingBatches.decrementAndGet() == 0) {
                finishRequest();
              }
            }

            @Override
            public void onError(Throwable e) {
              // A failed batch still counts as finished toward the pending total.
              L.d("bb_sharjah", ErrorReporter.appendThrowable(e, new StringBuilder("userBehaviorPresenterImpl数据onError：")));
              if (pendingBatches.decrementAndGet() == 0) {
                finishRequest();
              }
            }

            @Override
            public void onComplete() {

            }
          });
    }
    // With no batch issued this releases at once; otherwise it leaves the release to the final
    // callback.
    if (pendingBatches.decrementAndGet() == 0) {
      finishRequest();
    }
  }

  /**
   * Sends the given list in one request, outside the batching flag; the Immediately_upload flag is
   * set while it runs and cleared in onNext or onError.
   */
  public final void uploadImmediately(final ArrayList<UserBehaviorEntry> listUpload) {
    L.d("bb_sharjah", "立即数据上报");
    // entrySet aliases the caller's list, so a success clears the caller's list too.
    final ArrayList<UserBehaviorEntry> entrySet = listUpload;
    ProcessControl.getInstance().setEnabled("Immediately_upload", true);
    boolean abroad = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad();
    Observable<BaseResponse<UserBehaviorEntry>> observable = abroad
        ? uploadModel.service.postUserBehavior("https://events-global.example/ActionData/EventData", listUpload)
        : uploadModel.service.postUserBehavior("https://events.example/ActionData/EventData", listUpload);
    observable
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(BaseResponse<UserBehaviorEntry> baseResponse) {
            L.d("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据提交状态：" + baseResponse.isSuccess());
            ProcessControl.getInstance().setEnabled("Immediately_upload", false);
            // A success clears the list; a non-success saves the entries for a later periodic upload.
            if (!entrySet.isEmpty()) {
              if (baseResponse.isSuccess()) {
                entrySet.clear();
              } else {
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(entrySet);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            // String.valueOf turns a null message into the text null before lowercasing.
            L.d("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据onError：" + String.valueOf(e.getMessage()).toLowerCase());
            ProcessControl.getInstance().setEnabled("Immediately_upload", false);
            // Errors take the same path as a non-success response: the entries are inserted into
            // the database.
            if (!entrySet.isEmpty()) {
              SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(entrySet);
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
