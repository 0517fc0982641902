/*
 * Tracks foreground time per session in a UserActiveBean and stores each update through
 * DataManager, starting an upload after each successful write. startSession creates a fresh bean
 * when the session ID changes, and updateActiveSeconds records the latest seconds and adds them to
 * a running total. While the database is not ready, updates queue in memory. The first update
 * after it becomes ready drains that queue with the current bean in one batch insert, and a failed
 * batch is put back at the front of the queue.
 */
package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.data.DataManager;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.ThreadUtils;
import com.jalnoren.aiolos.interfaces.BatchInsertCallback;
import com.jalnoren.aiolos.interfaces.InsertCallback;
import com.jalnoren.aiolos.interfaces.SessionChecker;
import com.jalnoren.aiolos.interfaces.UserActiveListener;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserActiveManager implements SessionChecker {

	/**
	 * Guarded by this object's monitor. Updates change currentUserActiveBean in place, so within a
	 * session the queue can hold the same bean several times.
	 */
	private List<UserActiveBean> cachedBeans = new ArrayList<>();
	private UserActiveBean currentUserActiveBean;
	private UserActiveListener listener;

    public UserActiveBean getCurrentUserActiveBean(){
		//如果是null则需要创建一个sessionId
    	if (TextUtils.isEmpty(AiolosCore.getInstance().getSessionId())) {
            AiolosCore.getInstance().startNewSession();
            startSession();
        }
        return currentUserActiveBean;
    }
    

	/**
	 * 用户开启会话后启动会话统计
	 */
    public synchronized void startSession() {
		String sessionID = AiolosCore.getInstance().getSessionId();
		if (TextUtils.isEmpty(sessionID)) {
			LogUtils.log("【用户使用时长逻辑】:sessionId为空，不做处理");
			return;
		}
		// A matching session ID keeps the existing bean, so repeated calls within a session do not
		// restart its totals.
		if(currentUserActiveBean != null && TextUtils.equals(sessionID, currentUserActiveBean.getSessionID())) {
		    LogUtils.log("【用户使用时长逻辑】:已经存在了就不做插入操作");
		    return;
		}
		currentUserActiveBean = new UserActiveBean();
		currentUserActiveBean.setSessionID(sessionID);
		currentUserActiveBean.setCreateDate(System.currentTimeMillis());
		currentUserActiveBean.setIsUpdate(0);
		currentUserActiveBean.setSeconds(0L);
		currentUserActiveBean.setTotalSeconds(0L);
		LogUtils.log("【用户使用时长逻辑】:创建新的数据：" + new Gson().toJson(currentUserActiveBean));
	}


	/**
	 * 更新时长
	 */
	public void updateActiveSeconds(long seconds) {
		if(currentUserActiveBean == null){
			return;
		}
		if (currentUserActiveBean.getCreateDate() == 0) {
			return;
		}
		LogUtils.log("【TJINIT】:【统计时长】:在前台时长" + seconds);
		// IsUpdate becomes 1 only when an earlier nonzero value exists and the network reports
		// disconnected; nothing here sets it back to 0.
		if (currentUserActiveBean.getSeconds()!=0 && !SyncManager.getInstance().getNetworkState().isConnected()) {
			currentUserActiveBean.setIsUpdate(1);
		}
		// Seconds holds the latest amount while TotalSeconds accumulates: calls with 30 and then
		// 20 leave seconds at 20 and the total at 50.
		currentUserActiveBean.setSeconds(seconds);

		long totalSeconds = currentUserActiveBean.getTotalSeconds();
		currentUserActiveBean.setTotalSeconds(totalSeconds + seconds);

		LogUtils.log("【用户使用时长逻辑】:插入数据curUserActiveBean = " + currentUserActiveBean);
		if(!DataManager.getInstance().isReady()){
			synchronized (this) {
				cachedBeans.add(currentUserActiveBean);
			}
			LogUtils.log("【数据库】:","数据库未准备好,先缓存在内存中");
			return;
		}


		ThreadUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// An empty queue yields null and a single insert; otherwise the queued beans plus
				// the current one go in as one batch.
				final List<UserActiveBean> batch = takeCachedBatch(currentUserActiveBean);
				if(batch != null){
					DataManager.getInstance().insertBatch(batch, new BatchInsertCallback() {
						@Override
						public void onSuccess(int insertCount, long originalCount) {
							batch.clear();
							LogUtils.log("【数据库】:","批量插入数据");
							SyncManager.getInstance().getUploader().upload();
						}

						@Override
						public void onFailure() {
							synchronized (UserActiveManager.this) {
								// The failed batch goes back at index 0 so it stays ahead of
								// anything queued in the meantime.
								cachedBeans.addAll(0, batch);
							}
							LogUtils.log("【数据库】:","批量插入单条数据失败");
						}
					});
				}else{
					DataManager.getInstance().insert(currentUserActiveBean, new InsertCallback() {
						@Override
						public void onFailure() {
							LogUtils.log("【数据库】:","插入单条数据失败");
						}

						@Override
						public void onSuccess() {
							SyncManager.getInstance().getUploader().upload();
						}
					});
				}
			}
		});
	}

	/**
	 * Appends current after the queued beans so the batch follows update order, and clears the
	 * queue so another run cannot take the same beans.
	 */
	private synchronized List<UserActiveBean> takeCachedBatch(UserActiveBean current) {
		if (cachedBeans.isEmpty()) {
			return null;
		}
		cachedBeans.add(current);
		List<UserActiveBean> batch = new ArrayList<>(cachedBeans);
		cachedBeans.clear();
		return batch;
	}

	@Override
	public void onSessionCheck() {
		if (getListener() != null) {
			getListener().onActive();
		}
	}

	public void setListener(UserActiveListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the flag, then updates the stored row on a worker thread; does nothing when there is no
	 * current bean.
	 */
	public void saveUserActive(final int isUpdate) {
		if(currentUserActiveBean != null){
			currentUserActiveBean.setIsUpdate(isUpdate);
			ThreadUtils.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					DataManager.getInstance().update(currentUserActiveBean);
				}
			});
			
		}
	}

	public UserActiveListener getListener() {
		return listener;
	}
}
