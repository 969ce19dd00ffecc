/*
 * Builds the SQLite schema for ten greenDAO entity tables and hands out sessions over it. The
 * constructor registers each DAO class, which stores that DAO's config in daoConfigMap. newSession
 * then passes the map to DaoSession, which clones one config per DAO. The open helpers create
 * every table on a new database, and DevOpenHelper handles any version change by dropping and
 * recreating all of them, so stored rows are lost on upgrade.
 */
package com.qualetix.staffs.core.bean.contact.director;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityCareleaderDao;
import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityDirectorDao;
import com.qualetix.staffs.core.bean.contact.doctor.AddDoctorDao;
import com.qualetix.staffs.core.bean.contact.doctor.CommunityTodayOrAllDoctorDao;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDao;
import com.qualetix.staffs.core.bean.contact.patient.PatientDao;
import com.qualetix.staffs.core.db.model.NursingPlanCacheDao;
import com.qualetix.staffs.core.db.model.NursingPlanOriginDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库主类
 */

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the open helpers and to the base master; raising it makes an existing
     * database run onUpgrade, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same ten DAOs must appear here, in dropAllTables and in the constructor's
        // registrations. A DAO added to only some of these is left without a table, survives an
        // upgrade with its old table, or has no config for DaoSession to read.
        CommunityDirectorDao.createTable(db, ifNotExists);
        DirectorDao.createTable(db, ifNotExists);
        AddCommunityCareleaderDao.createTable(db, ifNotExists);
        AddCommunityDirectorDao.createTable(db, ifNotExists);
        AddDoctorDao.createTable(db, ifNotExists);
        CommunityTodayOrAllDoctorDao.createTable(db, ifNotExists);
        DoctorDao.createTable(db, ifNotExists);
        PatientDao.createTable(db, ifNotExists);
        NursingPlanCacheDao.createTable(db, ifNotExists);
        NursingPlanOriginDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes ifExists as true, so a table that an older schema never created
        // does not stop the drop.
        CommunityDirectorDao.dropTable(db, ifExists);
        DirectorDao.dropTable(db, ifExists);
        AddCommunityCareleaderDao.dropTable(db, ifExists);
        AddCommunityDirectorDao.dropTable(db, ifExists);
        AddDoctorDao.dropTable(db, ifExists);
        CommunityTodayOrAllDoctorDao.dropTable(db, ifExists);
        DoctorDao.dropTable(db, ifExists);
        PatientDao.dropTable(db, ifExists);
        NursingPlanCacheDao.dropTable(db, ifExists);
        NursingPlanOriginDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false emits a plain CREATE TABLE without IF NOT EXISTS; this works because
            // onCreate runs only on a newly created database file.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                    " by dropping all tables");
            // Drops before recreating so the new schema is built from scratch; moving from version
            // 3 to 4, for example, deletes every row in all ten tables.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and a new writable database, so callers should keep the
        // returned session rather than call this repeatedly.
        DatabaseOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);

        return daoMaster.newSession();
    }
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration stores a DaoConfig in daoConfigMap. DaoSession looks up every one of
        // these configs and calls clone on the result, so an unregistered DAO makes it fail with a
        // NullPointerException.
        registerDaoClass(CommunityDirectorDao.class);
        registerDaoClass(DirectorDao.class);
        registerDaoClass(AddCommunityCareleaderDao.class);
        registerDaoClass(AddCommunityDirectorDao.class);
        registerDaoClass(AddDoctorDao.class);
        registerDaoClass(CommunityTodayOrAllDoctorDao.class);
        registerDaoClass(DoctorDao.class);
        registerDaoClass(PatientDao.class);
        registerDaoClass(NursingPlanCacheDao.class);
        registerDaoClass(NursingPlanOriginDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so entities loaded through this
        // session are cached and reused until they are cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
