/*
 * Persists Patient objects in the SQLite table PATIENT through greenDAO, keyed by the text column
 * PATIENT_ID. createTable and dropTable issue the DDL. On writes, bindValues copies the nine
 * fields into statement parameters 1 to 9; on reads, readEntity turns cursor columns offset to
 * offset+8 back into a Patient. The Properties ordinals, the bind indices minus one and the cursor
 * offsets all follow one column order, so a new column must be added consistently in all of them
 * and in the Patient constructor.
 */
package com.qualetix.staffs.core.bean.contact.patient;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.qualetix.staffs.core.bean.contact.director.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PATIENT".
 */
public class PatientDao extends AbstractDao<Patient, String> {

    public static final String TABLENAME = "PATIENT";

    /**
     * Properties of entity Patient.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's index in createTable and its cursor offset in
         * readEntity. PatientId is the only property flagged as primary key, and queries built
         * from these properties refer to the quoted column names.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property HeadImg = new Property(1, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property DisplayNameSpelling = new Property(4, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
        public final static Property DisplayTag = new Property(5, String.class, "displayTag", false, "DISPLAY_TAG");
        public final static Property DisplayTime = new Property(6, String.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property ColorCode = new Property(7, String.class, "colorCode", false, "COLOR_CODE");
        public final static Property ScanTime = new Property(8, String.class, "scanTime", false, "SCAN_TIME");
    }

    public PatientDao(DaoConfig config) {
        super(config);
    }

    public PatientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PATIENT" (...), so
        // calling it on an existing table does nothing. With false, it fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT\" (" +
                "\"PATIENT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: patientId
                "\"HEAD_IMG\" TEXT," + // 1: headImg
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                "\"DISPLAY_NAME_SPELLING\" TEXT," + // 4: displayNameSpelling
                "\"DISPLAY_TAG\" TEXT," + // 5: displayTag
                "\"DISPLAY_TIME\" TEXT," + // 6: displayTime
                "\"COLOR_CODE\" TEXT," + // 7: colorCode
                "\"SCAN_TIME\" TEXT);"); // 8: scanTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Patient entity) {
        // Clearing first matters because the statement is reused. A field that is null on this
        // entity is skipped below, and without the clear it would keep the previous entity's value
        // instead of binding NULL.
        stmt.clearBindings();
        String patientId = entity.getPatientId();
        if (patientId != null) {
            // Bind indices are 1-based, one above the Property ordinal. A null patientId leaves
            // parameter 1 NULL, which the PRIMARY KEY NOT NULL column rejects on insert.
            stmt.bindString(1, patientId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(5, displayNameSpelling);
        }
        String displayTag = entity.getDisplayTag();
        if (displayTag != null) {
            stmt.bindString(6, displayTag);
        }
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(7, displayTime);
        }
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(8, colorCode);
        }
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(9, scanTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Patient entity) {
        stmt.clearBindings();
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(5, displayNameSpelling);
        }
        String displayTag = entity.getDisplayTag();
        if (displayTag != null) {
            stmt.bindString(6, displayTag);
        }
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(7, displayTime);
        }
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(8, colorCode);
        }
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(9, scanTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL in that column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Patient readEntity(Cursor cursor, int offset) {
        // offset is where PATIENT's columns begin in the cursor. With offset 0, patientId comes
        // from column 0 and scanTime from column 8; with offset 3, as in a cursor that has three
        // other columns first, they come from columns 3 and 11. SQL NULL becomes Java null.
        return new Patient(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayNameSpelling
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayTag
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // colorCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // scanTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Patient entity, int offset) {
        // Overwrites all nine fields of the given instance, including the key, and leaves order
        // untouched.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColorCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScanTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(Patient entity, long rowId) {
        // The key is the PATIENT_ID text, not SQLite's rowId, so rowId is ignored and the entity's
        // own id is returned.
        return entity.getPatientId();
    }

    @Override
    public String getKey(Patient entity) {
        // A null entity gives a null key here instead of an exception.
        return entity != null ? entity.getPatientId() : null;
    }

    @Override
    public boolean hasKey(Patient entity) {
        // This dereferences entity directly, so it expects a non-null entity, and it returns false
        // only when patientId is null.
        return entity.getPatientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
