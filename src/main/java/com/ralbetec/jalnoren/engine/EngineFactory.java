/*
 * Resolves the game engine implementation and builds its view. Static calls go through one shared
 * instance registered under "SDK_Engine". The numeric type chooses between that engine and the
 * Cocos2dx and Unity managers, and the view methods return null when no engine resolves.
 */
package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * 游戏引擎统一入口
 */
public class EngineFactory extends BaseManagerTemplate<IEngine>
{
	/**
	 * Eager singleton; the static methods reach getImpl through it.
	 */
	private static EngineFactory instance = new EngineFactory();
	
	public static BaseEngineView createEngineView(Context context)
	{
		IEngine engine = getEngine();
		if (engine == null)
		{
			return null;
		}
		return engine.createEngineView(context);
	}
	
	public static IEngine getEngine()
	{
		return instance.getImpl();
	}

	@Override
	public String getModuleName()
	{
		return "SDK_Engine";
	}

	@Override
	public IEngine getDefaultModule()
	{
		// Returns null, so this class supplies no default engine of its own.
		return null;
	}

	/** type: 0 任意可用引擎, 1 Cocos2dx, 2 Unity */
	public static IEngine getEngine(int type)
	{
		IEngine engine = null;
		// Type 0 takes the first non-null of the general engine, Cocos2dx and Unity; for example,
		// when only Unity resolves, type 0 returns the Unity engine. Any type other than 0, 1 or 2
		// returns null.
		switch(type)
		{
			case 0:
				engine = getEngine();
				if(engine == null)
				{
					engine = Cocos2dxEngineManager.getEngine();
				}
				if(engine == null)
				{
					engine = UnityEngineManager.getEngine();
				}
				break;
			case 1:
				engine = Cocos2dxEngineManager.getEngine();
				break;
			case 2:
				engine = UnityEngineManager.getEngine();
				break;
		}
		return engine;
	}

	public static BaseEngineView createEngineView(int type, Context context)
	{
		IEngine engine = getEngine(type);
		if (engine == null)
		{
			return null;
		}
		return engine.createEngineView(context);
	}
}
