/*
 * Process-wide holder for the application Context and the screen size, filled once by init and
 * read through static getters that wrap common Context and Resources lookups. Every getter goes
 * through getContext(), so init must run first or they throw.
 */
package com.qualeza.bloodsugar2.common.frame;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.qualeza.bloodsugar2.common.frame.kit.CompatUtils;
import com.qualeza.bloodsugar2.common.util.DensityUtils;

/**
 * 系统应用的全局变量
 */
public class AppContext {

	public static String tag = "AFrame";

	public static boolean debug = true;

	public static int screenWidth;

	public static int screenHeight;

	private static Context context;
	/**
	 * 初始化AApplication
	 */
	public static void init(Context context){
		AppContext.context = context;
		// Width and height are read only here, so this class does not refresh them later, for
		// instance after rotation.
		screenWidth = DensityUtils.getScreenWidth();
		screenHeight = DensityUtils.getScreenHeight();
	}

	/**
	 * 获取初始化过的Context
	 */
	public static Context getContext() {

		synchronized (AppContext.class) {
			if (context == null) {
				throw new NullPointerException("Call AFrame.init(context) within your Application onCreate() method."
						+ "Or extends AApplication");
			}
			// Hands out the application context of the stored object rather than the object
			// itself, so callers never hold an Activity that was passed to init.
			return context.getApplicationContext();
		}
	}

	public static Resources getResources2() {
		return getContext().getResources();
	}

	public static Resources.Theme getTheme2() {
		return getContext().getTheme();
	}

	public static AssetManager getAssets2() {
		return getContext().getAssets();
	}

	public static Drawable getDrawable(int id){
		return CompatUtils.getDrawableCompat(id);
	}

	public static int getColor(int id){
		return CompatUtils.getColorCompat(id);
	}

	public static Object getSystemService2(String name) {
		return getContext().getSystemService(name);
	}

	public static Configuration getConfiguration2() {
		return getResources2().getConfiguration();
	}

	public static DisplayMetrics getDisplayMetrics2() {
		return getResources2().getDisplayMetrics();
	}
}
