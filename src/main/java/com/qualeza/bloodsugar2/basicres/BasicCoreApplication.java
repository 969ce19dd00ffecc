/*
 * Runs the base class's application setup and then configures the skin-support library once at
 * process start, before any activity exists.
 */
package com.qualeza.bloodsugar2.basicres;

import androidx.appcompat.app.AppCompatDelegate;

import com.qualeza.bloodsugar2.common.BaseApplication;

import skin.support.SkinCompatManager;
import skin.support.utils.Slog;

public class BasicCoreApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		initSkin();
	}

	private void initSkin() {
		Slog.DEBUG = false;
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		// withoutActivity uses the application context, and all four view inflaters are registered
		// before loadSkin applies the skin.
		SkinCompatManager.withoutActivity(this)
				.addInflater(new skin.support.app.SkinAppCompatViewInflater())
				.addInflater(new skin.support.design.app.SkinMaterialViewInflater())
				.addInflater(new skin.support.constraint.app.SkinConstraintViewInflater())
				.addInflater(new skin.support.app.SkinCardViewInflater())
				.loadSkin();
	}
}
