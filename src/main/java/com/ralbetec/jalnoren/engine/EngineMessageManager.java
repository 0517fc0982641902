/*
 * Routes key/value messages from the game layer to handlers and returns a string result.
 * dispatchMessage logs each message and picks a path by key. A game status goes to every
 * registered status listener, an open-protocol message goes to the single protocol handler, a
 * common action goes to CommonActionHelper, and any other key goes to the custom message manager.
 * sendMessage turns a null result into an empty string. All state is static and shared: the
 * listener list, the two handlers, and a flag set by the first status message so that listeners
 * added later get engineStart at once.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;
import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;
import com.ralbetec.jalnoren.engine.template.ICustomMessageManager;
import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分发游戏层发送的消息
 */
public final class EngineMessageManager
{
	static String TAG = "EngineMessage";

	public static final String EVENT_ACTION_COMMON = "commonAction"; //通知游戏层发生通用行为
	public static final String EVENT_GAME_STATUS = "gameStatus"; //通知游戏层游戏状态发生改变
	public static final String EVENT_OPEN_PROTOCOL = "openProtocol";

	/**
	 * Copy-on-write, so dispatchGameStatus can iterate while listeners are added or removed
	 * without a concurrent modification error.
	 */
	private static List<IGameStatusHandler> gameStatusHandlerList = new CopyOnWriteArrayList<IGameStatusHandler>();

	private static ICustomMessageManager customMessageHandler;
	private static IProtocolHandler protocolHandler;

	/**
	 * 添加游戏状态监听
	 * @param handler 游戏状态监听
	 */
	public static void addGameStatusHandler(GameStatusHandler handler)
	{
		// Null handlers and handlers already in the list (compared by equals) are ignored.
		if (handler != null && !gameStatusHandlerList.contains(handler))
		{
			gameStatusHandlerList.add(handler);
			// A listener registered after a status message has arrived missed the start, so it is
			// told immediately.
			if(isEngineStarted)
			{
				handler.engineStart();
			}
		}
	}

	private static String dispatchCustomMessage(String key, String value)
	{
		String result = null;
		try
		{
			// With no custom manager set, this falls back to the CustomMessageManager singleton.
			// An exception is printed and the result stays null, which sendMessage returns as "".
			if(customMessageHandler == null)
			{
				result = CustomMessageManager.getInstance().dispatchMessage(key, value);
			}
			else
			{
				result = customMessageHandler.dispatchMessage(key, value);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	private static boolean isEngineStarted = false;
	public static String dispatchGameStatus(String value)
	{
		// Any status value, not only "0", marks the engine as started.
		isEngineStarted = true;
		if (gameStatusHandlerList != null && gameStatusHandlerList.size() != 0)
		{
			try
			{
				// An exception from one listener ends the loop, so listeners after it do not
				// receive that value.
				for (IGameStatusHandler gameStatusHandler : gameStatusHandlerList)
				{
					if (gameStatusHandler == null)
					{
						continue;
					}
					gameStatusHandler.gameStatus(value);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Returns null for every status, so a status message yields "" from sendMessage.
		return null;
	}

	private static String dispatchMessage(String key, String value)
	{
		String result = null;
		// A null or empty key is logged and dispatched nowhere.
		if(TextUtils.isEmpty(key))
		{
			EngineLogHelper.printLog(TAG,"收到游戏层发送的消息:key = null");
			return null;
		}
		String desc = getDesc(key, value);
		EngineLogHelper.printLog(TAG,"收到游戏层发送的消息:" + desc,"key=" + key,"value=" + value);
		if(TextUtils.equals(EVENT_GAME_STATUS,key))
		{
			result = dispatchGameStatus(value);
		}
		else if(TextUtils.equals(EVENT_OPEN_PROTOCOL,key))
		{
			result = dispatchProtocol(value);
		}
		else if(TextUtils.equals(EVENT_ACTION_COMMON,key))
		{
			result = CommonActionHelper.dispatch(value);
		}
		else
		{
			result = dispatchCustomMessage(key, value);
		}
		EngineLogHelper.printLog(TAG,desc + "处理结果","key=" + key,"value=" + value,"结果：" + result);
		return result;
	}

	private static String dispatchProtocol(String value)
	{
		try
		{
			// With no protocol handler set, the result is null.
			if(protocolHandler != null)
			{
				return protocolHandler.dispatchProtocol(value);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String getDesc(String key, String value)
	{
		if(TextUtils.equals(EVENT_OPEN_PROTOCOL,key))
		{
			return "路由";
		}
		if(!TextUtils.equals(EVENT_GAME_STATUS,key))
		{
			return "自定义消息";
		}
		// Mapping null to "" keeps the string switch from throwing. For example, status "12" gets
		// its own description, and an unlisted value such as "5" is logged as a custom message.
		// The text is only used in logs.
		switch (value == null ? "" : value)
		{
			case "0":
				return "游戏引擎启动";
			case "1":
				return "游戏加载完成";
			case "2":
				return "开始游戏";
			case "10":
				return "触发退出游戏";
			case "11":
				return "游戏通关请求退出";
			case "12":
				return "游戏通关";
			case "13":
				return "游戏暂停";
			case "100":
				return "游戏释放完成";
			default:
				return "自定义消息";
		}
	}

	/**
	 * 删除游戏状态监听
	 * @param handler 游戏状态监听
	 */
	public static void removeGameStatusHandler(GameStatusHandler handler)
	{
		if (handler == null)
		{
			return;
		}
		gameStatusHandlerList.remove(handler);
	}

	/**
	 * 处理游戏层发送的消息
	 * @param key 消息类型
	 * @param value 消息内容
	 * @return 处理结果,无结果时返回空字符串
	 */
	public static String sendMessage(String key, String value)
	{
		String result = dispatchMessage(key, value);
		return result == null ? "" : result;
	}

	/**
	 * 设置公共方法
	 *
	 * @param commonMessageHandler 公共方法处理器
	 */
	public static void setCommonActionHandler(ICommonActionHandler commonMessageHandler)
	{
		CommonActionHelper.setCommonActionHandler(commonMessageHandler);
	}

	/**
	 * 设置自定义消息管理器
	 *
	 * @param customMessageHandler 自定义消息管理器
	 */
	public static void setCustomMessageHandler(ICustomMessageManager customMessageHandler)
	{
		// Passing null restores the CustomMessageManager fallback.
		EngineMessageManager.customMessageHandler = customMessageHandler;
	}

	public static void setProtocolHandler(IProtocolHandler protocolHandler)
	{
		EngineMessageManager.protocolHandler = protocolHandler;
	}

	/**
	 * 设置指定名称的公共方法处理器
	 * @param commonActionName 公共方法名
	 * @param handler 公共方法处理器
	 */
	public static void setCommonActionHandler(String commonActionName,ICommonActionHandler handler)
	{
		CommonActionHelper.setCommonActionHandler(commonActionName,handler);
	}

	public static void removeCommonActionHandler(String commonActionName)
	{
		CommonActionHelper.removeCommonActionHandler(commonActionName);
	}
}
