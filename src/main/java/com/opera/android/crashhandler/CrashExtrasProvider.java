package com.opera.android.crashhandler;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.App;
import unnamed.AndroidEnv;
import unnamed.CrashEventHandler;
import unnamed.CrashInfoProvider;
import unnamed.CrashReportingController;
import unnamed.Dimens;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.IsoDateFormat;
import unnamed.LogDateFormat;
import unnamed.DeviceInfoProvider;
import unnamed.NativeLibLoader;
import unnamed.Scheduler;
import unnamed.SessionInfoProvider;
import unnamed.UiUtils;

/**
 * Collects extra data for crash reports. The process hosting this provider keeps the data in
 * memory; other processes read it through content queries.
 */
public class CrashExtrasProvider extends ContentProvider {
	private static UriMatcher uriMatcher;
	private static Context appContext;
	/**
	 * Seconds since the epoch, set in onCreate.
	 */
	private static long startTime;

	// Crash data, guarded by lock
	private static final Object lock = new Object();
	private static String currentUrl = "<unknown>";
	/**
	 * Set only in onCreate. It is true only in the process hosting the provider, whose fields hold
	 * the data. Other processes fall back to content queries.
	 */
	private static boolean initialized = false;
	private static String sessionLabel = "<unknown>";
	private static LinkedList recentActions = new LinkedList();
	private static SparseArray extraValues = new SparseArray();
	private static String buildFlavor = "";
	private static String secondaryLabel = "";
	// How many times the library hash is reported
	private static int sampleCount = 1;

	private static final ThreadLocal shortDateFormat = new IsoDateFormat();
	private static final ThreadLocal timeStampFormat = new LogDateFormat();

	// Recording actions
	private static int MAX_ACTION_TO_RECORD = 10;

	private static final String UNKNOWN = "<unknown>";

	private static Cursor queryProvider(int id) {
		String authority = getAuthority(appContext);
		Uri uri = Uri.parse("content://" + authority + "/" + id);
		return appContext.getContentResolver().query(uri, null, null, null, null);
	}

	public static void setMaxSamples() {
		synchronized (lock) {
			// Raises the repeat count of the library hash in readLibraryHashes from 1 to 5.
			sampleCount = 5;
		}
	}

	public static void setCurrentUrl(String url) {
		synchronized (lock) {
			currentUrl = url;
		}
	}

	public static void setContext(Context context) {
		// The application context is kept so the static field does not hold a shorter-lived
		// context.
		appContext = context.getApplicationContext();
	}

	private static String getAuthority(Context context) {
		return context.getPackageName() + ".crashhandler";
	}

	/**
	 * Returns null when the provider gives no cursor. Column 0 is the single column of the cursor
	 * built in query().
	 */
	private static String queryString(int id) {
		String output = null;
		Cursor cursor = queryProvider(id);
		if (cursor != null) {
			cursor.moveToFirst();
			output = cursor.getString(0);
			cursor.close();
		}

		return output;
	}

	/**
	 * In the hosting process this returns the session count, or -1 when unsupported; -1 later
	 * prints as UNKNOWN. Elsewhere, id 5 is queried, and a missing cursor gives 0, not -1.
	 */
	private static int readNumericSetting() {
		if (initialized) {
			return Scheduler.isSupported(2)
					? App.getInstance().sessionCount
					: -1;
		}
		int output = 0;

		Cursor cursor = queryProvider(5);
		if (cursor != null) {
			cursor.moveToFirst();
			output = cursor.getInt(0);
			cursor.close();
		}

		return output;

	}

	/**
	 * Everything is gathered while holding lock. This includes running the ls command, so setters
	 * such as recordAction wait until it finishes.
	 */
	public static CrashInfoProvider collectCrashInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		synchronized (lock) {
			map.put("ProductID", "mini");
			map.put("ReleaseChannel", "release");
			map.put("StartupTime", Long.toString(startTime));
			PackageInfo pkgInfo = AndroidEnv.getCurrentPackageInfo(appContext);
			// firstInstallTime is in milliseconds and is reported in seconds, or 0 without package
			// info.
			map.put("InstallTime", Long.toString(pkgInfo == null ? 0L : pkgInfo.firstInstallTime / 1000L));
			map.put("BuildID", "20150414391281");
			// Yields "<package>_armeabi_<versionCode>", with a version code of 0 when package info
			// is missing.
			map.put("ProguardMappingsId", appContext.getPackageName() + "_armeabi_" + Integer.toString(getVersionCode()));
			map.put("Android_OS_Version", Build.VERSION.RELEASE);
			map.put("Android_Manufacturer", Build.MANUFACTURER);
			map.put("Android_Model", Build.MODEL);
			map.put("Android_Version", Integer.toString(Build.VERSION.SDK_INT));
			map.put("Android_CPU_ABI", Build.CPU_ABI);
			map.put("Android_Mod_Version", readModVersion());
			map.put("Android_Package_Name", appContext.getPackageName());
			map.put("Android_App_Abi", "armeabi");
			PackageInfo installInfo = AndroidEnv.getCurrentPackageInfo(appContext);
			map.put("Apk_Install_Time", installInfo == null ? UNKNOWN : formatDate(installInfo.firstInstallTime));
			PackageInfo updateInfo = AndroidEnv.getCurrentPackageInfo(appContext);
			map.put("Apk_Update_Time", updateInfo == null ? UNKNOWN : formatDate(updateInfo.lastUpdateTime));
			map.put("Lib_Dir_Content", runCommand("ls -l " + AndroidEnv.getNativeLibraryDir(appContext)));
			map.put("Locales", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
			map.put("Version_Code", Integer.toString(getVersionCode()));
			map.put("Version_Name", getVersionName());
		}
		return new DeviceInfoProvider(map);
	}

	//
	// Device info
	//

	// These return what is in memory (no IPC required) or queries the provider

	public static int getNetworkType() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			return tm.getNetworkType();
		}
		// -1 when no telephony service is available.
		return -1;
	}

	public static String getSessionLabel() {
		return stripQuery(readSessionLabel());
	}

	public static String getBuildFlavor() {
		return readBuildFlavor();
	}

	public static String getSecondaryLabel() {
		return readSecondaryLabel();
	}

	public static String getCurrentUrlTrimmed() {
		return stripQuery(readCurrentUrl());
	}

	public static long getFreeSpace() {
		return readFreeSpace();
	}

	public static String getTotalMemory() {
		return UiUtils.formatSize(AndroidEnv.getMemoryClassBytes());
	}

	private static int getVersionCode() {
		PackageInfo pkgInfo = AndroidEnv.getCurrentPackageInfo(appContext);

		int code = pkgInfo != null ? pkgInfo.versionCode : 0;
		return code;
	}

	public static String getVersionName() {
		PackageInfo pkgInfo = AndroidEnv.getCurrentPackageInfo(appContext);

		String name = pkgInfo != null ? pkgInfo.versionName : UNKNOWN;
		return name;
	}

	public static String getProductId() {
		return "mini";
	}

	public static String getLibraryHashes() {
		return readLibraryHashes();
	}

	public static String getAbi() {
		return readAbi();
	}

	public static String getInstallationId() {
		return readInstallationId();
	}

	public static String getBuildId() {
		return readBuildId();
	}

	public static String getAppId() {
		return Scheduler.isSupported(64) ? "" + Dimens.appId() : UNKNOWN;
	}

	public static String getNumericSettingText() {
		int numeric = readNumericSetting();
		return numeric < 0 ? UNKNOWN : "" + numeric;
	}

	public static Object getLock() {
		return lock;
	}

	public static String getRecentActionsText() {
		return readRecentActions();
	}

	public static String getLibraryFileInfo() {
		return NativeLibLoader.getInstance().extracting.get()
				? describeFile(NativeLibLoader.getInstance().getMainLibFile())
				: "[library manager not initialized]";
	}

	private static long readFreeSpace() {
		long freeSpace = -1;

		try {
			// freeSpace stays -1 when StatFs rejects the library directory path.
			StatFs fs = new StatFs(AndroidEnv.getNativeLibraryDir(appContext));
			freeSpace = UiUtils.availableBytes(fs);
		} catch (IllegalArgumentException e) {
		}

		return freeSpace;
	}

	//
	// Common tasks
	//

	private static String formatDate(long dateLong) {
		// The ThreadLocal gives each thread its own SimpleDateFormat, since one instance must not
		// be shared across threads.
		SimpleDateFormat df = (SimpleDateFormat) shortDateFormat.get();
		return df.format(new Date(dateLong));
	}

	/**
	 * Returns standard output only, with every line ending in '\n'. An IOException turns into
	 * "[exception: <message>]".
	 */
	private static String runCommand(String command) {
		try {
			Process process = Runtime.getRuntime().exec(command);

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));

			String readLine;
			StringBuilder builder = new StringBuilder();
			try {
				while ((readLine = reader.readLine()) != null) {
					builder.append(readLine + "\n");
				}
				return builder.toString();
			} finally {
				reader.close();
				process.destroy();
			}
		} catch (IOException e) {
			return "[exception: " + e.getMessage() + "]";
		}
	}

	//
	// Selectively fill various crash fields
	//

	private static String readCurrentUrl() {
		String output;
		if (initialized) {
			synchronized (lock) {
				output = currentUrl;
			}
		} else {
			output = queryString(1);
		}

		return output;
	}

	private static String readSessionLabel() {
		String output;
		if (initialized) {
			synchronized (lock) {
				output = sessionLabel;
			}
		} else {
			output = queryString(2);
		}

		return output;
	}

	private static String readSecondaryLabel() {
		String output;
		if (initialized) {
			synchronized (lock) {
				output = secondaryLabel;
			}
		} else {
			output = queryString(7);
		}

		return output;
	}

	// Cuts the string after the first '?', keeping the '?'
	private static String stripQuery(String input) {
		int pos = input.indexOf("?");
		if (pos != -1) {
			return input.substring(0, pos + 1);
		}
		return input;
	}

	private static String readBuildId() {
		String output;
		if (initialized) {
			output = CrashReportingController.buildId();
			if (output == null) output = UNKNOWN;
		} else {
			output = queryString(9);
		}

		return output;
	}

	private static String readAbi() {
		String output;
		if (initialized) {
			output = Scheduler.isSupported(32) ? UiUtils.abi() : UNKNOWN;
		} else {
			output = queryString(10);
		}

		return output;
	}

	private static String readInstallationId() {
		String output;
		if (initialized) {
			output = Scheduler.isSupported(2) ? App.getInstance().getPref("installation_id") : UNKNOWN;
		} else {
			output = queryString(8);
		}

		return output;
	}

	private static String readBuildFlavor() {
		String output;
		if (initialized) {
			synchronized (lock) {
				output = buildFlavor;
			}
		} else {
			output = queryString(6);
		}

		return output;
	}

	/**
	 * Values come out in ascending key order, each with its query stripped and followed by '\n'.
	 * With no values the result is an empty string.
	 */
	private static String readExtraValues() {
		String output;

		if (initialized) {
			StringBuilder sb = new StringBuilder();
			synchronized (lock) {
				for (int keyIndex = 0; keyIndex < extraValues.size(); keyIndex++) {
					sb.append(stripQuery((String) extraValues.valueAt(keyIndex)));
					sb.append("\n");
				}
			}

			output = sb.toString();
		} else {
			output = queryString(4);
		}

		return output;
	}

	/**
	 * Newest first, since recordAction adds at the head. Example: "b (t2)<-a (t1)<-".
	 */
	private static String readRecentActions() {
		String output;
		if (initialized) {
			StringBuilder sb = new StringBuilder();
			synchronized (lock) {
				for (String action : (LinkedList<String>) recentActions) {
					sb.append(action).append("<-");
				}
			}

			output = sb.toString();
		} else {
			output = queryString(3);
		}

		return output;
	}

	/**
	 * Takes the text after the first '=' on the first line containing "ro.modversion=". The result
	 * is "none" if there is no such line or the file cannot be read.
	 */
	private static String readModVersion() {
		String modVersion = "none";
		BufferedReader reader;

		try {
			reader = new BufferedReader(new FileReader("/system/build.prop"));

			String line;
			while (true) {
				line = reader.readLine();

				if (line == null) {
					break;
				} else if (line.contains("ro.modversion=")) {
					modVersion = line.substring(line.indexOf("=") + 1);
					break;
				}
			}

			reader.close();
		} catch (IOException e) {
		}

		return modVersion;
	}

	private static String readLibraryHashes() {
		String output;
		if (NativeLibLoader.getInstance().extracting.get()) {
			File file = NativeLibLoader.getInstance().getLibFile(NativeLibLoader.getOmLibName());
			StringBuilder sb = new StringBuilder(128);
			int sampleDuplicates = 1;

			// Only the count is read under the lock. The file hashing runs outside it.
			synchronized (lock) {
				sampleDuplicates = sampleCount;
			}

			// Report hash of lib file a number of times
			for (int i = 0; i < sampleDuplicates; i++) {
				if (i > 0) sb.append(',');
				sb.append(describeFile(file));
			}
			output = sb.toString();
		} else {
			output = "[library manager not initialized]";
		}

		return output;
	}

	public static CrashInfoProvider createDefaultData() {
		return new SessionInfoProvider();
	}

	// MD5 of the file plus its modification date
	private static String describeFile(File oFile) {
		if (!oFile.exists()) {
			return "[file not found]";
		}
		// The read loop just drains the stream to feed the digest. BigInteger drops leading zeros,
		// so the hex is padded back to 32 digits. A 31-digit result gets one leading '0'.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			DigestInputStream dis = new DigestInputStream(new FileInputStream(oFile), md);
			try {
				byte[] buf = new byte[16 * 1024];
				while (dis.read(buf) != -1) {
				}

				BigInteger bi = new BigInteger(1, md.digest());
				String value = bi.toString(16);

				if (value.length() < 32) {
					char[] zeroes = new char[32 - value.length()];
					Arrays.fill(zeroes, '0');
					value = new String(zeroes) + value;
				}

				value += " (" + formatDate(oFile.lastModified()) + ")";

				return value;
			} finally {
				dis.close();
			}
		} catch (NoSuchAlgorithmException e) {
			return "[MD5 not found]";
		} catch (IOException e) {
			return "[exception: " + e.getMessage() + "]";
		}
	}

	/**
	 * Records the activity's lifecycle state ("Creating", "Paused", ...) among the recent actions;
	 * crash reports carry them as the lifecycle status.
	 */
	public static void setState(String state) {
		synchronized (lock) {
			recordAction(state);
		}
	}

	/** Drops the per-tab extra values, e.g. when a new activity starts without tabs. */
	public static void clearExtras() {
		synchronized (lock) {
			extraValues.clear();
		}
	}

	public static void removeExtraValue(int field) {
		synchronized (lock) {
			extraValues.remove(field);
		}
	}

	public static void putExtraValue(int field, String value) {
		// A null value leaves the field as it is. sessionLabel changes only when the stored value
		// for this field actually changes.
		if (value == null) return;

		synchronized (lock) {
			String oldValue = (String) extraValues.get(field);
			extraValues.put(field, value);
			if (value.equals(oldValue)) return;

			synchronized (lock) {
				sessionLabel = value;
			}
		}
	}

	public static void recordAction(String action) {
		synchronized (lock) {
			// The list is capped at MAX_ACTION_TO_RECORD entries. The oldest entry, at the tail,
			// is dropped before the new one is added at the head.
			if (recentActions.size() == MAX_ACTION_TO_RECORD) {
				recentActions.removeLast();
			}

			long time = System.currentTimeMillis();
			recentActions.addFirst(action + " (" + ((SimpleDateFormat) timeStampFormat.get()).format(new Date(time)) + ")");
		}

	}

	public static void startReporting() {
		EventBus.subscribe(new CrashEventHandler(), EventChannel.Main);
	}

	//=========================================================================
	//
	// Content Provider life-cycle
	//
	//=========================================================================

	@Override
	public boolean onCreate() {
		// Marks this process as the one whose fields answer reads. Paths "1" to "10" map to the
		// matching case numbers in query().
		initialized = true;
		startTime = System.currentTimeMillis() / 1000;

		String authority = getAuthority(getContext());

		uriMatcher = new UriMatcher(0);
		uriMatcher.addURI(authority, "1", 1);
		uriMatcher.addURI(authority, "2", 2);
		uriMatcher.addURI(authority, "3", 3);
		uriMatcher.addURI(authority, "4", 4);
		uriMatcher.addURI(authority, "5", 5);
		uriMatcher.addURI(authority, "6", 6);
		uriMatcher.addURI(authority, "7", 7);
		uriMatcher.addURI(authority, "8", 8);
		uriMatcher.addURI(authority, "9", 9);
		uriMatcher.addURI(authority, "10", 10);

		// Starts the action list with one "<unknown>" entry.
		recordAction(CrashExtrasProvider.UNKNOWN);
		return true;
	}

	//=========================================================================
	//
	// Query interface
	//
	//=========================================================================

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// There is one column and one row. The row for id 5 holds an Integer, which
		// readNumericSetting reads with getInt.
		MatrixCursor mc = new MatrixCursor(new String[]{"dummy"});

		int uriResult = uriMatcher.match(uri);

		switch (uriResult) {
		case 1:
			mc.addRow(new String[]{readCurrentUrl()});
			break;
		case 2:
			mc.addRow(new String[]{readSessionLabel()});
			break;
		case 3:
			mc.addRow(new String[]{readRecentActions()});
			break;
		case 4:
			mc.addRow(new String[]{readExtraValues()});
			break;
		case 5:
			mc.addRow(new Integer[]{readNumericSetting()});
			break;
		case 6:
			mc.addRow(new String[]{readBuildFlavor()});
			break;
		case 7:
			mc.addRow(new String[]{readSecondaryLabel()});
			break;
		case 8:
			mc.addRow(new String[]{readInstallationId()});
			break;
		case 9:
			mc.addRow(new String[]{readBuildId()});
			break;
		case 10:
			mc.addRow(new String[]{readAbi()});
			break;
		default:
			// An unknown path returns null. queryString and readNumericSetting treat that as no
			// data.
			mc = null;
			break;
		}

		return mc;
	}

	//=========================================================================
	//
	// Unsupported operations (return 0/null)
	//
	//=========================================================================
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		//no insert operation
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		//no update operation
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		//no delete operation
		return 0;
	}

}
