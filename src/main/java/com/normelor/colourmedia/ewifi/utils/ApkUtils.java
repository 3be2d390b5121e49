/*
 * Reads the label, icon, package name and version code of an APK file on disk without installing
 * it, and also reads the version of one installed package. The label and icon lookups pair two
 * helpers. parseApkInfo supplies resource IDs from the archive's manifest, and loadApkResources
 * builds a Resources object that can resolve those IDs inside the archive. Both helpers reach
 * hidden framework members through reflection. Any failure is printed and becomes a null or 0
 * result rather than an exception.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApkUtils {
	
	/**
	 * Builds Resources over the archive's own resources. A fresh AssetManager is created
	 * reflectively and given the file through addAssetPath. It is then combined with this
	 * context's display metrics and configuration, so lookups pick the same density and locale
	 * variants as the running app. Returns null if any reflective step fails.
	 */
	public static Resources loadApkResources(Context ctx, String apkFilePath){
		Resources r = null;
		try{
			Class<?>[] mTypes = new Class<?>[]{ String.class };
		    Object[] mValues = new Object[]{apkFilePath};
		    DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
		    Class<?> assetManagerCls = Class.forName("android.content.res.AssetManager");
		    Object mAssetManager = assetManagerCls.newInstance();
		    Method mAssetManagerMethod = assetManagerCls.getDeclaredMethod("addAssetPath", mTypes);
		    mAssetManagerMethod.invoke(mAssetManager, mValues);
	    	Resources mRes = ctx.getResources();
	    	Constructor<Resources> constructor = 
	    			Resources.class.getConstructor(mAssetManager.getClass(), mRes.getDisplayMetrics().getClass(), mRes.getConfiguration().getClass());
			r = constructor.newInstance(mAssetManager, mRes.getDisplayMetrics(), mRes.getConfiguration());
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}
	
	public static ApplicationInfo parseApkInfo(Context ctx, String apkFilePath){
		ApplicationInfo ai = null;
		try{
			// Reflection targets PackageParser's String constructor and its parsePackage(File,
			// String, DisplayMetrics, int) method. If the running platform lacks either, the
			// exception is caught and null is returned.
			Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
	        Constructor<?> constructor = pkgParserCls.getConstructor(String.class);
	        Object pkgParser = constructor.newInstance(apkFilePath);
	        DisplayMetrics metrics = new DisplayMetrics();
		    metrics.setToDefaults();
	        Class<?>[] typeArgs = new Class<?>[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;
            Method pkgParser_parsePackageMethod = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            Object[] valueArgs = new Object[4];
            valueArgs[0] = new File(apkFilePath);
            valueArgs[1] = apkFilePath;
            valueArgs[2] = metrics;
            valueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMethod.invoke(pkgParser, valueArgs);
            // parsePackage returns the parser's package object, whose applicationInfo field
            // carries labelRes, icon and packageName for the archive.
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            ai = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ai;
	}
	
	public static String getApkLabel(Context ctx, String apkFilePath){
		String label = null;
		ApplicationInfo ai = parseApkInfo(ctx, apkFilePath);
		Resources r = loadApkResources(ctx, apkFilePath);
		// A labelRes of 0 means the manifest names no label resource, so null is returned. The ID
		// is resolved against the archive's Resources, not this app's.
		if(ai != null && ai.labelRes != 0){
			label = r.getString(ai.labelRes);
		}
		return label;
	}
	
	public static Drawable getApkIcon(Context ctx, String apkFilePath){
		Drawable drawable = null;
		ApplicationInfo ai = parseApkInfo(ctx, apkFilePath);
		Resources r = loadApkResources(ctx, apkFilePath);
		// Same pattern as getApkLabel: an icon ID of 0 gives null, and the ID is looked up in the
		// archive's own resources.
		if(ai != null && ai.icon != 0){
			drawable = r.getDrawable(ai.icon); 
		}
		return drawable;
	}
	
	public static byte[] getApkIconBytes(Context ctx, String apkFilePath){
		// The cast needs the icon to be a BitmapDrawable. The bitmap is then encoded as PNG, which
		// is lossless, so the quality value 100 does not change the output.
		BitmapDrawable bd = (BitmapDrawable) getApkIcon(ctx, apkFilePath);
		Bitmap b = bd.getBitmap();
		 //将Bitmap转换成byte
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] bytes = output.toByteArray();
		return bytes;
	}
	
	public static String getApkPackageName(Context ctx, String apkFilePath){
		String packageName = null; 
		ApplicationInfo ai = parseApkInfo(ctx, apkFilePath);
		if(ai != null){
			packageName = ai.packageName;
		}
		return packageName;
	}
	
	public static int getApkVersionCode(Context ctx, String apkFilePath){
		int version = 0; 
		try{
			PackageManager packageMgr = ctx.getPackageManager();
			// Uses the public getPackageArchiveInfo instead of reflection. A null result throws on
			// the next line and is caught, leaving 0.
			PackageInfo packageInfo = packageMgr.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);  
			version = packageInfo.versionCode;
		}catch(Exception e){
			e.printStackTrace();
		}
		return version;
	}
	
	/*
	 * 获取已安装的应用版本号
	 */
	public static int getInstalledVersionCode(Context ctx){
		int currentVer = 0;
		try {
			// Queries a fixed package name rather than ctx's own package, and returns 0 when that
			// package is not installed.
			currentVer = ctx.getPackageManager().getPackageInfo("com.normelor.colourmedia.ewifi.nanjing", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();			
		}
		return currentVer;
	}
	
	public static String getInstalledVersionName(Context ctx){
		String currentVerName = null;
		try {
			// Returns null when the fixed package is not installed.
			currentVerName = ctx.getPackageManager().getPackageInfo("com.normelor.colourmedia.ewifi.nanjing", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();			
		}
		return currentVerName;
	}
}
