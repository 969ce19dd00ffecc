/*
 * Maps NursingPlanCache to the NURSING_PLAN_CACHE table through greenDAO's AbstractDao, with
 * patientId as the string primary key. createTable and dropTable manage the table; bindValues
 * writes an entity's three fields to statement slots 1 to 3, and readKey and the readEntity
 * methods read the same three columns back from a cursor starting at a given offset. Column order
 * must match across Properties, the CREATE statement, the bind slots and the cursor offsets.
 */
package com.qualetix.staffs.core.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.qualetix.staffs.core.bean.contact.director.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NURSING_PLAN_CACHE".
 */
public class NursingPlanCacheDao extends AbstractDao<NursingPlanCache, String> {

    public static final String TABLENAME = "NURSING_PLAN_CACHE";

    /**
     * Properties of entity NursingPlanCache.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the ordinals must equal the column positions
         * read at offset+0 to offset+2.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property PlanJson = new Property(1, String.class, "planJson", false, "PLAN_JSON");
        public final static Property UpdatedTime = new Property(2, String.class, "updatedTime", false, "UPDATED_TIME");
    }

    public NursingPlanCacheDao(DaoConfig config) {
        super(config);
    }

    public NursingPlanCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NURSING_PLAN_CACHE\" (" +
                "\"PATIENT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: patientId
                "\"PLAN_JSON\" TEXT," + // 1: planJson
                "\"UPDATED_TIME\" TEXT);"); // 2: updatedTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NURSING_PLAN_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NursingPlanCache entity) {
        // Bindings are cleared first because null fields are skipped rather than bound, so a
        // reused statement would otherwise keep the previous entity's value in that slot; slots
        // are 1-based, unlike the 0-based Property ordinals.
        stmt.clearBindings();
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
        String planJson = entity.getPlanJson();
        if (planJson != null) {
            stmt.bindString(2, planJson);
        }
        String updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindString(3, updatedTime);
        }
    }

    /**
     * Same binding as above for a raw Android SQLiteStatement; both overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NursingPlanCache entity) {
        stmt.clearBindings();
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
        String planJson = entity.getPlanJson();
        if (planJson != null) {
            stmt.bindString(2, planJson);
        }
        String updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindString(3, updatedTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NursingPlanCache readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the three-argument constructor; each NULL column becomes
        // null.
        return new NursingPlanCache(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // planJson
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // updatedTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, NursingPlanCache entity, int offset) {
        // Fills an existing entity in place, overwriting all three fields, with null where a
        // column is NULL.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlanJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * A text key cannot come from the SQLite row id, so the entity's own patientId is returned
     * unchanged and rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(NursingPlanCache entity, long rowId) {
        return entity.getPatientId();
    }

    /**
     * Tolerates a null entity, unlike hasKey, which calls getPatientId on its argument with no
     * null check.
     */
    @Override
    public String getKey(NursingPlanCache entity) {
        return entity != null ? entity.getPatientId() : null;
    }

    @Override
    public boolean hasKey(NursingPlanCache entity) {
        return entity.getPatientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated in place, so update calls are allowed.
        return true;
    }
}
