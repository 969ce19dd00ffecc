package com.qualeza.bloodsugar2.basicres;

import androidx.appcompat.app.e_2;

import com.qualeza.bloodsugar2.common.BaseApplication;

import skin.support.f.f_2;

public class BasicCoreApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate so the base application's setup is finished before skin setup
		// begins.
		initSkin();
	}

	private void initSkin() {
		f_2.a = false;
		e_2.b(true);
		skin.support.c_2.a(this)
				.a(new skin.support.app.b_2())
				.a(new skin.support.design.a.a_2())
				.a(new skin.support.constraint.a.a_2())
				.a(new skin.support.app.c_2())
				.l();
	}
}
