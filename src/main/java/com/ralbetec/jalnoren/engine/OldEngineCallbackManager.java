/*
 * Sends callbacks from the app into the game engines. The status-only overloads fan out to engine
 * types 1 and 2. Each call ends in an annotated gameCallbackImpl, which resolves the engine
 * through EngineFactory.getEngine(type) and takes a DynamicIPCParam as its first argument. The
 * static path builds that param only when EngineHelper.multiProcessCallbackEnable() is true. The
 * nested builder builds it from its own process tag or name. Every impl does nothing when no
 * engine of that type resolves, and it drops exceptions without logging them.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngineCallback;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

/**
 * 向游戏层发送回调消息
 */

public class OldEngineCallbackManager
{
	private static final String TAG = "OldEngineCallbackManager";
	
	public static EngineCallbackManager.EngineCallbackBuilder newBuilder()
	{
		return new EngineCallbackManager.EngineCallbackBuilder();
	}
	
	/**
	 * 通知游戏状态
	 * @param gameStatus 游戏状态
	 */
	public static void gameCallback(String gameStatus)
	{
		// Type 1 gets the one-argument callback, while type 2 gets the two-argument form with the
		// literal "callback" as its value.
		gameCallback(1, gameStatus);
		gameCallback(2, gameStatus, "callback");
	}
	
	public static void gameCallback(String gameStatus,String key,String callback)
	{
		gameCallback(1, gameStatus, key, callback);
		gameCallback(2, gameStatus, key, callback);
	}

	public static void gameCallback(String gameStatus, String key)
	{
		gameCallback(1, gameStatus, key);
		gameCallback(2, gameStatus, key);
	}
	
	private static DynamicIPCParam getCommonIPCParam()
	{
		// When multi-process callbacks are disabled, a null param is passed.
		if(EngineHelper.multiProcessCallbackEnable())
		{
			DynamicIPCParam paramBean = new DynamicIPCParam();
			// This is the same fixed tag that getActiveCallback sets.
			paramBean.processTag = "BBGameProcess";
			return paramBean;
		}
		return null;
	}

	public static void gameCallback(int engineType, String gameStatus)
	{
		gameCallbackImpl(getCommonIPCParam(),engineType, gameStatus);
	}
	
	public static void gameCallback(int engineType, String gameStatus, String value)
	{
		gameCallbackImpl(getCommonIPCParam(), engineType, gameStatus, value);
	}

	public static void gameCallback(int engineType, String gameStatus, String key, String callback)
	{
		gameCallbackImpl(getCommonIPCParam(), engineType, gameStatus, key, callback);
	}
	
	@DynamicIPCAnnotation(isDynamic = true,async = true)
	public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String gameStatus,String value)
	{
		// Any exception from lookup or delivery is swallowed silently.
		try
		{
			// Type 0 means any engine, 1 means Cocos2dx and 2 means Unity; any other type resolves
			// to null and is skipped.
			IEngineCallback callback = EngineFactory.getEngine(engineType);
			if(callback != null)
			{
				EngineLogHelper.printLog(TAG,"给游戏层发送消息：","name = " + gameStatus,"value = " + value);
				callback.gameCallback(gameStatus,value);
			}
		}
		catch (Exception e)
		{}
	}
	
	@DynamicIPCAnnotation(isDynamic = true,async = true)
	public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String gameStatus,String key,String callback)
	{
		try
		{
			IEngineCallback engineCallback = EngineFactory.getEngine(engineType);
			if(engineCallback != null)
			{
				EngineLogHelper.printLog(TAG,"给游戏层发送消息：","name = " + gameStatus,"key = " + key,"callback = "+callback);
				engineCallback.gameCallback(gameStatus,key,callback);
			}
		}
		catch (Exception e)
		{}
	}

	@DynamicIPCAnnotation(isDynamic = true,async = true)
	public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String gameStatus)
	{
		try
		{
			IEngineCallback callback = EngineFactory.getEngine(engineType);
			if(callback != null)
			{
				// Unlike the other two impls, this variant does not log before delivering.
				callback.gameCallback(gameStatus);
			}
		}
		catch (Exception e)
		{}
	}

	public static OldEngineCallbackBuilder getCallbackByProcessName(String processName)
	{
		OldEngineCallbackBuilder builder = new OldEngineCallbackBuilder();
		builder.setProcessName(processName);
		return builder;
	}

	/**
	 * Returns EngineCallbackManager's builder, not OldEngineCallbackBuilder, so calls on it follow
	 * that class's path.
	 */
	public static EngineCallbackManager.EngineCallbackBuilder getCallbackByTag(String processTag)
	{
		EngineCallbackManager.EngineCallbackBuilder builder = new EngineCallbackManager.EngineCallbackBuilder();
		builder.setProcessTag(processTag);
		return builder;
	}
	
	public static OldEngineCallbackBuilder getActiveCallback()
	{
		OldEngineCallbackBuilder builder = new OldEngineCallbackBuilder();
		// Sets the tag without checking multiProcessCallbackEnable, so the builder always produces
		// a param.
		builder.setProcessTag("BBGameProcess");
		return builder;
	}
	
	public static class OldEngineCallbackBuilder
	{
		private String processTag;
		private String processName;

		/**
		 * A param is built when processTag or processName is set. Otherwise null is
		 * passed.
		 */
		private DynamicIPCParam getIPCParam()
		{
			DynamicIPCParam paramBean = null;
			// The param gets async set to true, which getCommonIPCParam does not set. When both
			// the tag and the name are set, the param carries both.
			if(! TextUtils.isEmpty(processTag) || ! TextUtils.isEmpty(processName))
			{
				paramBean = new DynamicIPCParam();
				paramBean.processTag = processTag;
				paramBean.targetProcessName = processName;
				paramBean.async = true;
			}
			return paramBean;
		}
		
		public OldEngineCallbackBuilder setProcessName(String processName)
        {
            this.processName = processName;
            return this;
        }

        public OldEngineCallbackBuilder setProcessTag(String processTag)
        {
            this.processTag = processTag;
            return this;
        }
		
		/**
		 * 通知游戏状态
		 * @param gameStatus 游戏状态
		 */
		public void gameCallback(String gameStatus)
		{
			gameCallback(1, gameStatus);
			// Uses the same type 1/type 2 split as the static gameCallback(String).
			gameCallback(2, gameStatus, "callback");
		}
		
		public void gameCallback(String gameStatus,String key)
		{
			gameCallback(1, gameStatus, key);
			gameCallback(2, gameStatus, key);
		}

		public void gameCallback(String gameStatus,String key,String callback)
		{
			gameCallback(1, gameStatus, key,callback);
			gameCallback(2, gameStatus, key,callback);
		}

		public void gameCallback(int engineType, String gameStatus)
		{
			// Each call rebuilds the param from the builder's fields instead of using
			// getCommonIPCParam.
			gameCallbackImpl(getIPCParam(),engineType, gameStatus);
		}

		public void gameCallback(int engineType, String gameStatus, String value)
		{
			gameCallbackImpl(getIPCParam(), engineType, gameStatus, value);
		}

		public void gameCallback(int engineType, String gameStatus, String key, String callback)
		{
			gameCallbackImpl(getIPCParam(), engineType, gameStatus, key, callback);
		}
		
	}
}
