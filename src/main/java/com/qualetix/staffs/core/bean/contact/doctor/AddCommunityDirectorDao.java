/*
 * Maps AddCommunityDirector objects to the ADD_COMMUNITY_DIRECTOR SQLite table for greenDAO's
 * AbstractDao, keyed by the String staffId. The static createTable and dropTable run the DDL. The
 * two bindValues overloads copy an entity's fields into a prepared statement's parameters for
 * writes, and readKey and readEntity copy cursor columns back. Every path relies on one shared
 * column order, the Properties ordinals 0 to 8: ordinal n is cursor column offset + n and
 * statement parameter n + 1.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.qualetix.staffs.core.bean.contact.director.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADD_COMMUNITY_DIRECTOR".
 */
public class AddCommunityDirectorDao extends AbstractDao<AddCommunityDirector, String> {

    public static final String TABLENAME = "ADD_COMMUNITY_DIRECTOR";

    /**
     * Properties of entity AddCommunityDirector.
     */
    public static class Properties {
        /**
         * Ordinal 0, and the only property whose primary-key flag (the fourth argument) is true.
         */
        public final static Property StaffId = new Property(0, String.class, "staffId", true, "STAFF_ID");
        public final static Property HeadImg = new Property(1, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HospitalName = new Property(3, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property HospitalDepartmentName = new Property(4, String.class, "hospitalDepartmentName", false, "HOSPITAL_DEPARTMENT_NAME");
        public final static Property JobTitleName = new Property(5, String.class, "jobTitleName", false, "JOB_TITLE_NAME");
        public final static Property JoinTime = new Property(6, String.class, "joinTime", false, "JOIN_TIME");
        /**
         * Worked mapping: ordinal 7 is read at cursor offset + 7 and bound at parameter 8. The
         * column name is quoted in the DDL because ORDER is an SQL keyword.
         */
        public final static Property Order = new Property(7, String.class, "order", false, "ORDER");
        public final static Property DisplayNameSpelling = new Property(8, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
    }

    public AddCommunityDirectorDao(DaoConfig config) {
        super(config);
    }

    public AddCommunityDirectorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false and the table already present, execSQL throws instead of
        // skipping, so pass true when the table may already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted so that the keyword column ORDER parses. Because
        // STAFF_ID is TEXT PRIMARY KEY NOT NULL, an insert with a null staffId or an already
        // stored staffId fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_COMMUNITY_DIRECTOR\" (" +
                "\"STAFF_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: staffId
                "\"HEAD_IMG\" TEXT," + // 1: headImg
                "\"NAME\" TEXT," + // 2: name
                "\"HOSPITAL_NAME\" TEXT," + // 3: hospitalName
                "\"HOSPITAL_DEPARTMENT_NAME\" TEXT," + // 4: hospitalDepartmentName
                "\"JOB_TITLE_NAME\" TEXT," + // 5: jobTitleName
                "\"JOIN_TIME\" TEXT," + // 6: joinTime
                "\"ORDER\" TEXT," + // 7: order
                "\"DISPLAY_NAME_SPELLING\" TEXT);"); // 8: displayNameSpelling
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; passing true turns
        // that case into a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_COMMUNITY_DIRECTOR\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddCommunityDirector entity) {
        // Clears earlier parameters first because the statement can be reused across entities.
        // Without this, a null field here would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
        String staffId = entity.getStaffId();
        if (staffId != null) {
            // Parameter indexes are 1-based, one above the property ordinal, so staffId (ordinal
            // 0) goes to parameter 1. A null staffId leaves parameter 1 NULL, which the NOT NULL
            // key rejects.
            stmt.bindString(1, staffId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(4, hospitalName);
        }
        String hospitalDepartmentName = entity.getHospitalDepartmentName();
        if (hospitalDepartmentName != null) {
            stmt.bindString(5, hospitalDepartmentName);
        }
        String jobTitleName = entity.getJobTitleName();
        if (jobTitleName != null) {
            stmt.bindString(6, jobTitleName);
        }
        String joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindString(7, joinTime);
        }
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(8, order);
        }
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            // Parameter 9 is the last column, DISPLAY_NAME_SPELLING. Adding a column means adding
            // a bind here and in the other overload.
            stmt.bindString(9, displayNameSpelling);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddCommunityDirector entity) {
        // Uses the same mapping as the DatabaseStatement overload above, but for the raw Android
        // SQLiteStatement. The two must keep binding identical indexes.
        stmt.clearBindings();
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(1, staffId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(4, hospitalName);
        }
        String hospitalDepartmentName = entity.getHospitalDepartmentName();
        if (hospitalDepartmentName != null) {
            stmt.bindString(5, hospitalDepartmentName);
        }
        String jobTitleName = entity.getJobTitleName();
        if (jobTitleName != null) {
            stmt.bindString(6, jobTitleName);
        }
        String joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindString(7, joinTime);
        }
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(8, order);
        }
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(9, displayNameSpelling);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so the key is the first
        // of them. A NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AddCommunityDirector readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order, each reading column offset + n and turning SQL NULL
        // into null. For example, with offset 0, cursor column 3 becomes hospitalName.
        return new AddCommunityDirector(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // staffId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hospitalName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hospitalDepartmentName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jobTitleName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // joinTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // order
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // displayNameSpelling
        );
    }

    @Override
    public void readEntity(Cursor cursor, AddCommunityDirector entity, int offset) {
        // Overwrites every field of an existing instance in place, including staffId, rather than
        // allocating a new object. NULL columns reset their fields to null.
        entity.setStaffId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospitalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalDepartmentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJobTitleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJoinTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(AddCommunityDirector entity, long rowId) {
        // The key is the caller-supplied staffId, not SQLite's rowId. The rowId is ignored, so the
        // insert leaves the entity's key unchanged.
        return entity.getStaffId();
    }

    @Override
    public String getKey(AddCommunityDirector entity) {
        // Returns null both for a null entity and for an entity without a staffId.
        return entity != null ? entity.getStaffId() : null;
    }

    @Override
    public boolean hasKey(AddCommunityDirector entity) {
        // A null staffId counts as no key. Because getStaffId is called directly, the entity
        // itself must not be null here.
        return entity.getStaffId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, so the base class treats these entities as updateable.
        return true;
    }
}
