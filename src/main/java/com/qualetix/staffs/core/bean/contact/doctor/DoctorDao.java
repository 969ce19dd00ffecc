/*
 * Maps rows of the DOCTOR table to Doctor objects for greenDAO, keyed by the text column STAFF_ID.
 * createTable and dropTable manage the schema. bindValues writes a Doctor's ten String fields into
 * a statement, and the readEntity methods read them back from a cursor. Column order, Property
 * ordinals, bind indices and cursor offsets must agree with each other and with Doctor's
 * ten-argument constructor. Every column holds text, so each field, including isCmnt, round-trips
 * as a nullable String.
 */
package com.qualetix.staffs.core.bean.contact.doctor;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.qualetix.staffs.core.bean.contact.director.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DOCTOR".
 */
public class DoctorDao extends AbstractDao<Doctor, String> {

    public static final String TABLENAME = "DOCTOR";

    /**
     * Properties of entity Doctor.
     */
    public static class Properties {
        /**
         * The first Property argument is the 0-based ordinal, which equals the cursor offset in
         * readEntity and is one less than the bind index in bindValues; the true flag marks
         * StaffId as the primary key.
         */
        public final static Property StaffId = new Property(0, String.class, "staffId", true, "STAFF_ID");
        public final static Property HeadImg = new Property(1, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HospitalName = new Property(3, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property HospitalDepartmentName = new Property(4, String.class, "hospitalDepartmentName", false, "HOSPITAL_DEPARTMENT_NAME");
        public final static Property JobTitleName = new Property(5, String.class, "jobTitleName", false, "JOB_TITLE_NAME");
        public final static Property JoinTime = new Property(6, String.class, "joinTime", false, "JOIN_TIME");
        public final static Property Order = new Property(7, String.class, "order", false, "ORDER");
        /**
         * Here IsCmnt is a String with ordinal 8, placed before DisplayNameSpelling, so its type
         * and position differ from the int IsCmnt in the community table's DAO.
         */
        public final static Property IsCmnt = new Property(8, String.class, "isCmnt", false, "IS_CMNT");
        public final static Property DisplayNameSpelling = new Property(9, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");

    }


    public DoctorDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DoctorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, SQLite reports an error if DOCTOR already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Names are double-quoted because ORDER is an SQL keyword. Only STAFF_ID is NOT NULL; the
        // other nine columns are plain TEXT and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR\" (" +
                "\"STAFF_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: staffId
                "\"HEAD_IMG\" TEXT," + // 1: headImg
                "\"NAME\" TEXT," + // 2: name
                "\"HOSPITAL_NAME\" TEXT," + // 3: hospitalName
                "\"HOSPITAL_DEPARTMENT_NAME\" TEXT," + // 4: hospitalDepartmentName
                "\"JOB_TITLE_NAME\" TEXT," + // 5: jobTitleName
                "\"JOIN_TIME\" TEXT," + // 6: joinTime
                "\"ORDER\" TEXT," + // 7: order
                "\"IS_CMNT\" TEXT," + // 8: isCmnt
                "\"DISPLAY_NAME_SPELLING\" TEXT);"); // 9: displayNameSpelling
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing DOCTOR table is an SQL error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Doctor entity) {
        // Clearing first resets every parameter of the reused statement to NULL, so a field
        // skipped by its null check below is stored as NULL instead of the previous Doctor's
        // value.
        stmt.clearBindings();

        String staffId = entity.getStaffId();
        if (staffId != null) {
            // Bind indices are 1-based: staffId, ordinal 0, goes to index 1, and
            // displayNameSpelling, ordinal 9, goes to index 10. A null staffId stays unbound, and
            // the insert then fails on the NOT NULL key.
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

        // isCmnt is text here and gets the same null check as the other fields, so a null flag is
        // stored as NULL rather than as a number.
        String isCmnt = entity.getIsCmnt();
        if (isCmnt != null) {
            stmt.bindString(9, isCmnt);
        }

        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(10, displayNameSpelling);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Doctor entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both overloads
        // must change together or the two write paths would store different rows.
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

        String isCmnt = entity.getIsCmnt();
        if (isCmnt != null) {
            stmt.bindString(9, isCmnt);
        }

        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(10, displayNameSpelling);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, 0 for a plain query
        // on DOCTOR.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Doctor readEntity(Cursor cursor, int offset) {
        // Arguments are in Doctor's constructor order, so column 8 becomes isCmnt and column 9
        // becomes displayNameSpelling. A NULL column becomes a null field, and Doctor.compareTo
        // throws on a null displayNameSpelling.
        Doctor entity = new Doctor(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // staffId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hospitalName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hospitalDepartmentName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jobTitleName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // joinTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // order
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isCmnt
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // displayNameSpelling
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Doctor entity, int offset) {
        // Overwrites all ten fields of an existing Doctor in place from the same offsets, without
        // allocating a new object.
        entity.setStaffId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospitalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalDepartmentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJobTitleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJoinTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsCmnt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(Doctor entity, long rowId) {
        // The key is the staffId set before insert, so the SQLite rowId is ignored and nothing on
        // the entity changes.
        return entity.getStaffId();
    }

    @Override
    public String getKey(Doctor entity) {
        // A null Doctor gives a null key instead of throwing.
        if (entity != null) {
            return entity.getStaffId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Doctor entity) {
        // Calls getStaffId without a null check, so the Doctor passed in must not be null.
        return entity.getStaffId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
