/*
 * Database service that hands out the shared DaoSession held by DbHelper.INSTANCE. The activity
 * argument is not used, and init does nothing.
 */
package com.qualetix.staffs.main.router;

import android.app.Activity;
import android.content.Context;

import com.qualetix.staffs.core.bean.contact.director.DaoSession;
import com.qualetix.staffs.main.bootstrap.DbHelper;
import com.qualeza.bloodsugar2.basic.service.service.IDBService;

/**
 * 
 * <p>
 * Description: 数据库服务
 * 
 */
public class DBServiceImpl implements IDBService {

	/**
	 * Returns the session typed as Object, so callers of the interface have to cast it to
	 * DaoSession.
	 */
	@Override
	public Object getDao(Activity activity) {
		return getDaoSession(activity);
	}

	public DaoSession getDaoSession(Activity activity) {
		return DbHelper.INSTANCE.getDaoSession();
	}

	@Override
	public void init(Context context) {
		
	}

}
