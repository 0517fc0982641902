/*
 * Static helpers for a Unity activity that work through UnityPlayer.currentActivity for its
 * context, assets, package manager and startActivity. Each launch-style helper (install,
 * uninstall, launch, market, share, play) asks ShellCmdBuilder.isCmdStartActivity whether to build
 * an 'am start' shell command with the shared ShellCmdBuilder or to send an Intent directly. The
 * MAC address goes through an around-advice chain: a static join point built at class load, a
 * MacAddressClosure wrapping the WifiInfo, and AsmProxy's aroundGetMacAddress, whose result
 * getMacAddress returns. getDeviceInfo and getDeviceInfoJson combine that address with
 * getVersionName and Build fields. The only shared state is a single reused Toast and that join
 * point.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbetec.jalnoren.aspect.AsmProxy;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilders;
import unnamed.StringTools;

public class PluginSystem {

	/**
	 * makeText keeps and reuses one Toast, so a new message replaces the text of the toast on
	 * screen instead of queuing another one. It stays null until the first call.
	 */
	private static Toast toast = null;

	/**
	 * Probes microphone access by opening a 44100 Hz stereo 16-bit AudioRecord and starting it.
	 * The result is true only if the recorder then reports RECORDSTATE_RECORDING. Any Throwable,
	 * such as one from the constructor, yields false.
	 */
	public static boolean HasRecordPermission() {
		boolean result = false;
		try {

			int buffSize = AudioRecord.getMinBufferSize(44100,
					AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC,
					44100, AudioFormat.CHANNEL_IN_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, buffSize);

			// 启动录音
			try {
				record.startRecording();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			// If startRecording threw IllegalStateException above, control also lands here,
			// because the state is then not recording. The recorder is released on both paths so
			// the microphone is not held.
			if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)// 检测是否在录音中
			{
				record.release();
				return false;
			} else {
				record.stop();
				record.release();
				record = null;
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies an asset to dst after creating dst's parent directories. dst must contain a '/',
	 * because the parent is cut at the last slash, and a lastIndexOf result of -1 makes substring
	 * throw. I/O errors are printed rather than thrown, so after a failure the file may be partial
	 * or missing.
	 */
	public static void copyAssetsFile(String src, String dst) {

		// 目标文件所在目录是否存在
		String newPath = dst.substring(0, dst.lastIndexOf("/"));
		File parentFile = new File(newPath);
		if (!parentFile.exists()) {
			if (!parentFile.mkdirs()) {
				Log.e("--CopyAssets--", "cannot create directory.");
			}
		}

		File currentFile = null;
		InputStream instream = null;
		OutputStream outstream = null;
		try {
			currentFile = new File(dst);
			if (currentFile.exists()) {
				currentFile.delete();
			}

			instream = UnityPlayer.currentActivity.getAssets().open(src);
			outstream = new FileOutputStream(currentFile);

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read stops returning a positive count, so the stream
			// length never needs to be known.
			while ((length = instream.read(buffer)) > 0) {
				outstream.write(buffer, 0, length);
			}
			System.out.println("write file" + src);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (outstream != null) {
					outstream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//安卓设备信息:Mac地址|版本名|型号|平台|系统版本|品牌|其他
	public static String getDeviceInfo() {
		// Builds one pipe-separated string. It starts with six unlabeled fields (MAC, version
		// name, model, the literal android, OS release, brand), then adds labeled 'NAME value'
		// fields from Build, and ends with a trailing '|'. For example it begins
		// 'xx|1.0|Pixel|android|13|google|PRODUCT ...'. Some Build fields appear more than once.
		StringBuilder macAddrSB = new StringBuilder();
		macAddrSB.append(getMacAddress());//mac
		macAddrSB.append("|");
		macAddrSB.append(getVersionName());//版本名
		macAddrSB.append("|");
		macAddrSB.append(android.os.Build.MODEL);//model
		macAddrSB.append("|android|");
		macAddrSB.append(android.os.Build.VERSION.RELEASE);
		macAddrSB.append("|");
		macAddrSB.append(android.os.Build.BRAND);
		macAddrSB.append("|PRODUCT ");
		macAddrSB.append(android.os.Build.PRODUCT);

		macAddrSB.append("|BOARD ");
		macAddrSB.append(android.os.Build.BOARD);
		macAddrSB.append("|BOOTLOADER ");
		macAddrSB.append(android.os.Build.BOOTLOADER);
		macAddrSB.append("|BRAND ");
		macAddrSB.append(android.os.Build.BRAND);

		macAddrSB.append("|CPU_ABI ");
		macAddrSB.append(android.os.Build.CPU_ABI);
		macAddrSB.append("|CPU_ABI2 ");
		macAddrSB.append(android.os.Build.CPU_ABI2);

		macAddrSB.append("|DEVICE ");
		macAddrSB.append(android.os.Build.DEVICE);
		macAddrSB.append("|DISPLAY ");
		macAddrSB.append(android.os.Build.DISPLAY);

		macAddrSB.append("|FINGERPRINT ");
		macAddrSB.append(android.os.Build.FINGERPRINT);
		macAddrSB.append("|HARDWARE ");
		macAddrSB.append(android.os.Build.HARDWARE);
		macAddrSB.append("|HOST ");
		macAddrSB.append(android.os.Build.HOST);

		macAddrSB.append("|ID ");
		macAddrSB.append(android.os.Build.ID);

		macAddrSB.append("|MANUFACTURER ");
		macAddrSB.append(android.os.Build.MANUFACTURER);
		macAddrSB.append("|MODEL ");
		macAddrSB.append(android.os.Build.MODEL);
		macAddrSB.append("|PRODUCT ");
		macAddrSB.append(android.os.Build.PRODUCT);

		macAddrSB.append("|RADIO ");
		macAddrSB.append(android.os.Build.RADIO);
		macAddrSB.append("|SERIAL ");
		macAddrSB.append(android.os.Build.SERIAL);
		macAddrSB.append("|TAGS ");
		macAddrSB.append(android.os.Build.TAGS);
		macAddrSB.append("|TIME ");
		macAddrSB.append(android.os.Build.TIME);
		macAddrSB.append("|TYPE ");
		macAddrSB.append(android.os.Build.TYPE);
		macAddrSB.append("|USER ");
		macAddrSB.append(android.os.Build.USER);

		macAddrSB.append("|");
		return macAddrSB.toString();
	}

	//android平台获取系统信息，并自己组织成json格式,
	public static String getDeviceInfoJson() {
		// Collects the MAC address, the version name, Build.DEVICE as system, the OS release and
		// the screen size into a JSON string. model and all are always empty strings.
		String mac = getMacAddress();//mac地址
		String iversion = getVersionName();//版本名
		String model = "";
		String system = android.os.Build.DEVICE;
		String systemv = android.os.Build.VERSION.RELEASE;
		String cpu = android.os.Build.BRAND;
		//屏幕分辨率
		String dev = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getWidth()
				+","+UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getHeight();
		getDeviceInfo();

		// A JSONException is printed, and the object is still returned with whatever keys were put
		// before the failure.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mask", mac);
			jsonObject.put("model", model);
			jsonObject.put("version", iversion);
			jsonObject.put("system", system);
			jsonObject.put("systemVersion", systemv);
			// resolution is 'width,height' taken from the default display, for example
			// '1080,2340'.
			jsonObject.put("resolution", dev);
			jsonObject.put("all", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Returns the IPv4 address exactly as WifiInfo.getIpAddress packs it into an int, not as a
	 * dotted string, so callers must unpack the bytes themselves.
	 */
	public static int getIpAddress() {

		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		return wifiInfo.getIpAddress();
	}

	/**
	 * Static description of the WifiInfo.getMacAddress call. initJoinPoints builds it once, and it
	 * is reused for every join point getMacAddress creates.
	 */
	private static JoinPoint.StaticPart getMacAddressJoinPoint;

	/**
	 * The signature arguments describe a public (modifier 1) method named getMacAddress, declared
	 * on android.net.wifi.WifiInfo, with no parameters, returning java.lang.String.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("PluginSystem.java", PluginSystem.class);
		getMacAddressJoinPoint = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "getMacAddress", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 273);
	}

	static {
		// Runs at class load, after the field above is declared, so the join point exists before
		// any getMacAddress call.
		initJoinPoints();
	}

	/**
	 * Returns the MAC address as decided by AsmProxy's around advice. The closure lets the advice
	 * proceed to readMacAddress, which calls WifiInfo.getMacAddress, but the value returned is
	 * whatever aroundGetMacAddress gives back.
	 */
	public static String getMacAddress() {
		// The array layout is fixed: MacAddressClosure.run reads the WifiInfo from index 0 and the
		// JoinPoint from index 1, so both sides must change together.
		Object[] args = new Object[2];
		WifiInfo t;
		args[0] = t = ((WifiManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// The join point has no this object (null) and uses the WifiInfo as its target.
		args[1] = Factory.makeJP(getMacAddressJoinPoint, null, t);

		return AsmProxy.aspectOf().aroundGetMacAddress(new MacAddressClosure(args).linkClosureAndJoinPoint(16));
	}

	/**
	 * Last step of the advice chain, reached through MacAddressClosure.run. The joinPoint
	 * parameter only matches the closure's call and is not read here.
	 */
	public static final String readMacAddress(WifiInfo info, JoinPoint joinPoint) {
		return info.getMacAddress();
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

    /**
     * Reads versionName for this app's own package, and returns an empty string if the package
     * manager cannot find it.
     */
    public static String getVersionName(){
        try {
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


	private static long lastTimeOpenLink = -1;

	/**
	 * Asks the package manager whether RECORD_AUDIO is granted to this app, where 0 is
	 * PackageManager.PERMISSION_GRANTED. Unlike HasRecordPermission, this opens no recorder.
	 */
	public static boolean hasRecordPermissionAuthorization() {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		String pkg = UnityPlayer.currentActivity.getPackageName();
		return pm.checkPermission("android.permission.RECORD_AUDIO", pkg) == 0;
	}

	/**
	 * Same check as above, for the CAMERA permission.
	 */
	public static boolean hasVideoAccessAuthorization() {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		String pkg = UnityPlayer.currentActivity.getPackageName();
		return pm.checkPermission("android.permission.CAMERA", pkg) == 0;
	}

	public static void insertImageToMedia(String namePath, String showPath, String shotDescrip){
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + namePath));
		UnityPlayer.currentActivity.sendBroadcast(intent);
	}


	//安装app
	public static void installApp(String imgPath) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get().
					setAction("android.intent.action.INSTALL_PACKAGE").
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
					setDataUri(Uri.parse("file://" + imgPath).toString()).
					addPram("android.intent.extra.RETURN_RESULT", false).
					addPram("android.intent.extra.NOT_UNKNOWN_SOURCE", true).
					addPram("android.intent.extra.INSTALLER_PACKAGE_NAME", UnityPlayer.currentActivity.getApplicationInfo().packageName).
					execShellCmd();
		} else {
			Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			intent.setData(Uri.parse("file://" + imgPath));
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, false); // 不需要返回值
			intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
			intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, UnityPlayer.currentActivity.getApplicationInfo().packageName);
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	//判断应用是否安装(Android)
	// @param packagename: android包名.目标app
	public static boolean isAppInstalled(String packagename) {
		// A package the package manager cannot find throws NameNotFoundException, which leaves
		// packageInfo null and so returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	//判断是否为平板(Android)
	public static boolean isTablet(Context context) {
		//屏幕尺寸为LARGE及以上
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	//打开app
	public static void launchApp(String packagename) {
		// packagename must have a launcher activity, since getLaunchIntentForPackage returns null
		// otherwise and both branches below dereference the intent.
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packagename);
		if (ShellCmdBuilder.isCmdStartActivity()) {
			// The shell path keeps only the launch intent's component, giving '-n package/class',
			// and passes FLAG_ACTIVITY_NEW_TASK as a -f number.
			ComponentName component = intent.getComponent();
			ShellCmdBuilder.get().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setComponent(packagename, component.getClassName()).execShellCmd();
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	private static void openMark(String packageUrl) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(Uri.parse("market://details?id=" + packageUrl).toString()).execShellCmd();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageUrl));
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	public static void launchMarket(String packageUrl) {
	}

	//判断当前设备是否安装samsung market
	public static void launchSamsungMarket(String strAppID) {

		if (ShellCmdBuilder.isCmdStartActivity()) {
			if (isAppInstalled("com.sec.android.app.samsungapps")) {
				ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + strAppID).toString())
						.setComponent("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main")
						.execShellCmd();
			} else {
				ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + strAppID).toString())
						.execShellCmd();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strAppID));
			if (isAppInstalled("com.sec.android.app.samsungapps")) {
				intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
			}

			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	// 判断当前设备是否安装Xiaomi market
	public static void launchXiaoMiMarket(String strAppID) {

		// Same scheme as launchSamsungMarket, but pinned to com.xiaomi.market's AppDetailActivity
		// when that package is installed.
		if (ShellCmdBuilder.isCmdStartActivity()) {
			if (isAppInstalled("com.xiaomi.market")) {
				ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + strAppID).toString())
						.setComponent("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity")
						.execShellCmd();
			} else {
				ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + strAppID).toString())
						.execShellCmd();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strAppID));
			if (isAppInstalled("com.xiaomi.market")) {
				intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
			}
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	//平台文本提示; /* Toast.LENGTH_SHORT或Toast.LENGTH_LONG */
	public static void makeText(String msg, int len) {

		// len goes straight to Toast, so it should be Toast.LENGTH_SHORT or LENGTH_LONG. Later
		// calls update the kept toast's text and duration and show it again.
		if (toast == null) {
			toast = Toast.makeText(UnityPlayer.currentActivity, msg, len);
		} else {
			toast.setText(msg);
			toast.setDuration(len);
		}
		toast.show();
	}

	//播放指定文件(Android)
	// @param videoPath: android的视频路径
	public static void playMedia(String videoPath) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
					setDataUri(Uri.parse("file:///" + videoPath).toString()).
					setMimeType("video/mp4").
					execShellCmd();
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file:///" + videoPath), "video/mp4");
			UnityPlayer.currentActivity.startActivity(i);
		}
	}

	//读取assets中的zip并解压到指定位置
	public static void unzipToFolder(String zipPath, String unzipPath) throws Exception {
		// Extracts an asset zip under unzipPath, and every I/O error propagates to the caller. The
		// finally blocks close each output file and the zip stream on both normal and failed
		// exits.
		InputStream is = UnityPlayer.currentActivity.getAssets().open(zipPath);
		ZipInputStream zin = new ZipInputStream(is);
		try {
		String fileName;
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			fileName = entry.getName();
			if (entry.isDirectory()) {
				// Directory entry names pass through StringTools.substring before the directory
				// and any missing parents are created.
				fileName = StringTools.substring(1, 0, fileName);
				File file = new File(StringTools.appendAndBuild(StringBuilders.from(unzipPath), File.separator, fileName));
				file.mkdirs();
			} else {
				File file = new File(StringTools.appendAndBuild(StringBuilders.from(unzipPath), File.separator, fileName));
				// No parent directories are made for file entries, so createNewFile needs the
				// entry's directory to exist already or to come from an earlier directory entry in
				// the zip.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				try {
				int len;
				byte[] buffer = new byte[1024];
				// zin.read returns -1 at the end of the current entry, not of the whole zip, so
				// each loop copies exactly one entry.
				while ((len = zin.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					fos.flush();
				}
				} finally {
				fos.close();
				}
			}
		}
		} finally {
		zin.close();
		}
	}

	/**
	 * Shares desc, attaching the file at imgPath when it exists as a regular file and sending
	 * plain text otherwise.
	 */
	public static void shareTo(String desc, String imgPath) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		if (imgPath != null && !imgPath.equals("")) {
			File share = new File(imgPath);
			// The MIME type comes from the text after the last dot: 'shot.jpg' gives 'jpg', which
			// maps to 'image/jpeg', and 'shot.png' gives 'image/png'. With no dot, lastIndexOf is
			// -1, so the whole path becomes the subtype.
			String shareType = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length());
			if ("jpg".equals(shareType)) {
				shareType = "jpeg";
			}
			shareType = "image/" + shareType;

			System.out.println(" imgPath   " + imgPath);
			System.out.println(" exists   " + share.exists());
			System.out.println(" isFile   " + share.isFile());

			// Only an existing regular file is attached as EXTRA_STREAM; a missing path or a
			// directory goes to the text-only branch.
			if (share.exists() && share.isFile()) {
				shareIntent.setType(shareType);
				Uri uri = Uri.fromFile(share);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.setDataUri(uri.toString())
							.addPram(Intent.EXTRA_TEXT, desc)
							.setMimeType(shareType)
							.execShellCmd();
					return;
				}
			} else {
				shareIntent.setType("text/plain");

				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.addPram(Intent.EXTRA_TEXT, desc)
							.setMimeType("text/plain")
							.execShellCmd();
					return;
				}
			}
		} else {
			if (ShellCmdBuilder.isCmdStartActivity()) {
				ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.addPram(Intent.EXTRA_TEXT, desc)
						.setMimeType("text/plain")
						.execShellCmd();
				return;
			} else {
				shareIntent.setType("text/plain");
			}
		}

		// Every branch that sends a direct Intent ends here, adding the text and setting
		// FLAG_ACTIVITY_NEW_TASK before starting the chooser target.
		shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UnityPlayer.currentActivity.startActivity(shareIntent);
	}


	// show dialog
	public static void showAlertDialog(String desc) {
		// One-argument form: desc becomes the dialog title, the system yes/no strings label the
		// buttons, and pressing yes finishes the current activity.
		showAlertDialog(desc, UnityPlayer.currentActivity.getText(android.R.string.yes),
				UnityPlayer.currentActivity.getText(android.R.string.no),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UnityPlayer.currentActivity.finish();
					}
				});
	}

	/**
	 * strMsg is shown as the dialog title, title labels the positive button, and cancel labels the
	 * negative one, which only dismisses. listener, when not null, runs on the positive button
	 * with a null View.
	 */
	public static void showAlertDialog(final String strMsg,
									   final CharSequence title, final CharSequence cancel, final View.OnClickListener listener) {
		// The dialog is built on the UI thread through runOnUiThread, so this method may be called
		// from any thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(UnityPlayer.currentActivity)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(strMsg)
						.setPositiveButton(title,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										if (listener != null) {
											listener.onClick(null);
										}
									}
								}).setNegativeButton(cancel, null).show();
			}
		});
	}

	//卸载指定程序(Android);@param packname: android的包名
	public static void uninstallApp(String packname) {
		// Opens the system uninstall screen for packname through a 'package:' URI and asks for no
		// result.
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder.get().setAction(Intent.ACTION_UNINSTALL_PACKAGE).
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
					setDataUri(Uri.parse("package:" + packname).toString()).
					addPram(Intent.EXTRA_RETURN_RESULT, false).
					execShellCmd();
		} else {
			Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
			intent.setData(Uri.parse("package:" + packname));
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, false); // 不需要返回值
			UnityPlayer.currentActivity.startActivity(intent);
		}
	}

	//读取assets文件的字节码
	/**
	 * @param filePath：AssetsFileName
	 * @return 读取到的字节码, 出错时为null
	 */
	public static byte[] readFormAssetsFile(String filePath) {
		// Reads the asset with one read call into a buffer sized by available(), and returns null
		// if opening or reading throws IOException.
		try {
			InputStream is = UnityPlayer.currentActivity.getAssets().open(filePath);
			byte[] _byteArrExt = new byte[is.available()];
			is.read(_byteArrExt);
			is.close();
			return _byteArrExt;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
