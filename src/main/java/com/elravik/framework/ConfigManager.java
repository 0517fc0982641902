/*
 * Keeps one process-wide string table of settings read from XML assets. loadDeveloperInfo reads
 * developerInfo.xml once, passes the joined text through TextUtil.decodeText, and copies every
 * attribute of every start tag into the table. getChannelId, getExtChannel and saveCredentials
 * then read and extend that same table. readAssetText follows the same read-and-decode path for
 * any asset, but it returns the text nodes and stores nothing. sendRequest is handed straight to
 * TextUtil.
 */
package com.elravik.framework;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.elravik.Util.ResponseCallback;
import com.elravik.Util.TextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class ConfigManager {
	private static final String LOG_TAG  = "Wrapper";
	/**
	 * Every static method here shares this table, and getConfig returns it directly, so changes
	 * made by callers show up here too. When the same attribute name occurs on more than one tag,
	 * the later value overwrites the earlier one.
	 */
	private static Hashtable<String, String> config = new Hashtable<String, String>();
	/**
	 * Set before reading starts, so any later call skips loading even if the first attempt threw.
	 */
	private static boolean loaded = false;
	private static Context context;

	public static Hashtable<String, String> getConfig() {
		return config;
	}

	protected static void logDebug (String msg) {
		Log.d(LOG_TAG, msg);
	}

	public static String readAssetText(String gameCfgPath) {
		// Collects the text of each TEXT event in document order.
		Vector<Object> result = new Vector<Object>();
		Context context = PluginWrapper.getContext2();
		try {
			String line = "";
			String jsonInfo = "";
			try (InputStreamReader isr = new InputStreamReader(context.getAssets().open(gameCfgPath));
					BufferedReader bReader = new BufferedReader(isr)) {
				while ((line = bReader.readLine()) != null) {
					// Lines are joined with no separator, so line breaks are dropped before the
					// text is decoded.
					jsonInfo += line;
				}
			}
			XmlPullParser xmlPullParser = Xml.newPullParser();	
			xmlPullParser.setInput(new StringReader(transformText(jsonInfo)));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.TEXT:
						result.add(xmlPullParser.getText());
					default:
						break;
				}
				eventType = xmlPullParser.next();
			}
			// Vector.toString returns a bracketed, comma-separated list; for example, text nodes
			// "a" and "b" give "[a, b]".
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing asset or a decode or parse failure ends here and returns null.
		return null;
	}

	public static String transformText(String jsonInfo) {
		
		return TextUtil.decodeText(jsonInfo);
	}

	public static void loadDeveloperInfo(Context context) {
		try{
		    ConfigManager.context = context;
			if(true != loaded)
			{
				loaded = true;

				Log.d("ElraVik", "analysisDeveloperInfo");
				String line = "";
				String jsonInfo = "";
				try (InputStreamReader isr = new InputStreamReader(context.getAssets().open("developerInfo.xml"));
						BufferedReader bReader = new BufferedReader(isr)) {
					while( (line = bReader.readLine() ) != null ) {
						jsonInfo += line;
					}
				}
				XmlPullParser xmlPullParser = Xml.newPullParser();	
				
				xmlPullParser.setInput(new StringReader(transformText(jsonInfo)));
				int eventType = xmlPullParser.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT){
					switch(eventType){
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// A tag with no attributes adds nothing, and element text is ignored.
							int count = xmlPullParser.getAttributeCount();
							for(int i=0; i<count; i++)
							{
								String key = xmlPullParser.getAttributeName(i);
								String value = xmlPullParser.getAttributeValue(i);
								config.put(key, value);
							}
							break;
					}
					eventType = xmlPullParser.next();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void sendRequest(Context requestContext, Hashtable<String, String> params, ResponseCallback callback) {
		TextUtil.sendRequest(requestContext, params, callback);
	}

	public static String getChannelId() {
	    if (config.containsKey("idChannel")) {
	        return config.get("idChannel");
	    }
	    else {
	        // This default applies when no idChannel was loaded, including when loadDeveloperInfo
	        // was never called.
	        return "999999";
	    }	    
	}
	
	public static String getExtChannel() {
	    if (config.containsKey("extChannel")) {
	        return config.get("extChannel");
	    }
	    else {
	        return "";
	    }       
	}
	
	public static void saveCredentials(String apiKey, String apiSecret, String privateKey, String serverUrl)
	{
		// Nothing changes only when all four values are empty; if any one is non-empty, the method
		// carries on.
		if(apiKey.isEmpty() && apiSecret.isEmpty() && privateKey.isEmpty() && serverUrl.isEmpty())
		{
			return;
		}
		
		TextUtil.setPrivateKey(privateKey);
		
		// The key, secret and server URL are stored only while no idChannel is configured;
		// private_key is stored in every case.
		if(getChannelId().equals("999999"))
		{
			config.put("uapi_key", apiKey);
			config.put("uapi_secret", apiSecret);
			config.put("server_url", serverUrl);
		}
		
		config.put("private_key", privateKey);
		
	}
	
	
}
