/*
 * Reads a text asset into one string, joining its lines with \n, so the result has no trailing
 * newline.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

	/*从assets 文件夹中获取文件并读取数据*/
	public static String readStringFromAssets(Context context, String fileName) {
		StringBuffer sb = new StringBuffer();
		// A null context or empty name returns an empty string without opening any asset.
		if(context==null||TextUtils.isEmpty(fileName))
			return "";

		InputStream input = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			input = context.getAssets().open(fileName);
			inputStreamReader = new InputStreamReader(input);
			bufferedReader = new BufferedReader(inputStreamReader);
			String receiveString = "";
			receiveString = bufferedReader.readLine();
			// The first line is appended bare and each later one with a leading newline, so lines
			// a and b give a\nb. A read failure returns the text gathered so far.
			if (receiveString != null) {
				sb.append(receiveString);
			}
			while((receiveString = bufferedReader.readLine()) != null ){
				sb.append("\n" + receiveString);
			}
		} catch (Exception  e) {
			e.printStackTrace();
		}finally {
			try {
				if (bufferedReader!=null) {
					bufferedReader.close();
				}
				if (inputStreamReader!=null) {
					inputStreamReader.close();
				}
				if (input!=null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
