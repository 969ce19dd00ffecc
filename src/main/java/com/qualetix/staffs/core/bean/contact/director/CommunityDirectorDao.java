/*
 * Maps CommunityDirector objects to the COMMUNITY_DIRECTOR SQLite table through greenDAO's
 * AbstractDao, keyed by the string id. createTable and dropTable manage the schema, bindValues
 * writes an entity's fields into a statement, and readKey and the readEntity overloads turn a
 * cursor row back into an object. All of these rely on one fixed column order with ID first, which
 * must stay the same across the Properties ordinals, the CREATE TABLE list, the bind indexes and
 * the cursor offsets.
 */
package com.qualetix.staffs.core.bean.contact.director;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments fix the entity class and String as the key type returned by getKey and
 * readKey.
 */
public class CommunityDirectorDao extends AbstractDao<CommunityDirector, String> {

    /**
     * Matches the quoted table name in the SQL below; changing one without the others points
     * queries and DDL at different tables.
     */
    public static final String TABLENAME = "COMMUNITY_DIRECTOR";

    /**
     * Properties of entity CommunityDirector.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is marked as key, and each ordinal equals the cursor offset used when reading and is one
         * less than its bind index.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CmntLeaderStaffId = new Property(1, String.class, "cmntLeaderStaffId", false, "CMNT_LEADER_STAFF_ID");
        public final static Property CmntLeaderName = new Property(2, String.class, "cmntLeaderName", false, "CMNT_LEADER_NAME");
        public final static Property CmntLeaderHeadImg = new Property(3, String.class, "cmntLeaderHeadImg", false, "CMNT_LEADER_HEAD_IMG");
        public final static Property CmntLeaderHospitalName = new Property(4, String.class, "cmntLeaderHospitalName", false, "CMNT_LEADER_HOSPITAL_NAME");
        public final static Property CreatedTime = new Property(5, String.class, "createdTime", false, "CREATED_TIME");
        /**
         * The column is named ORDER, an SQL keyword, which is why the CREATE TABLE text quotes
         * each column name.
         */
        public final static Property Order = new Property(6, String.class, "order", false, "ORDER");
        public final static Property DisplayNameSpelling = new Property(7, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
        public final static Property CmntLeaderJobTitleName = new Property(8, String.class, "cmntLeaderJobTitleName", false, "CMNT_LEADER_JOB_TITLE_NAME");
        public final static Property CmntLeaderHospitalDepartmentName = new Property(9, String.class, "cmntLeaderHospitalDepartmentName", false, "CMNT_LEADER_HOSPITAL_DEPARTMENT_NAME");
    }


    public CommunityDirectorDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDirectorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL, as the primary key; every other column is nullable TEXT, matching
        // bindValues, which leaves a column unbound when its field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_DIRECTOR\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CMNT_LEADER_STAFF_ID\" TEXT," + // 1: cmntLeaderStaffId
                "\"CMNT_LEADER_NAME\" TEXT," + // 2: cmntLeaderName
                "\"CMNT_LEADER_HEAD_IMG\" TEXT," + // 3: cmntLeaderHeadImg
                "\"CMNT_LEADER_HOSPITAL_NAME\" TEXT," + // 4: cmntLeaderHospitalName
                "\"CREATED_TIME\" TEXT," + // 5: createdTime
                "\"ORDER\" TEXT," + // 6: order
                "\"DISPLAY_NAME_SPELLING\" TEXT," + // 7: displayNameSpelling
                "\"CMNT_LEADER_JOB_TITLE_NAME\" TEXT," + // 8: cmntLeaderJobTitleName
                "\"CMNT_LEADER_HOSPITAL_DEPARTMENT_NAME\" TEXT);"); // 9: cmntLeaderHospitalDepartmentName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_DIRECTOR\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, so each column's bind index is its Property ordinal plus one:
     * order has ordinal 6 and binds at 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityDirector entity) {
        // The statement may be reused for many entities, so clearing first makes every null field
        // bind as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 unbound, so the NOT NULL primary key rejects the row; the
        // id has to be set before inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cmntLeaderStaffId = entity.getCmntLeaderStaffId();
        if (cmntLeaderStaffId != null) {
            stmt.bindString(2, cmntLeaderStaffId);
        }
 
        String cmntLeaderName = entity.getCmntLeaderName();
        if (cmntLeaderName != null) {
            stmt.bindString(3, cmntLeaderName);
        }
 
        String cmntLeaderHeadImg = entity.getCmntLeaderHeadImg();
        if (cmntLeaderHeadImg != null) {
            stmt.bindString(4, cmntLeaderHeadImg);
        }
 
        String cmntLeaderHospitalName = entity.getCmntLeaderHospitalName();
        if (cmntLeaderHospitalName != null) {
            stmt.bindString(5, cmntLeaderHospitalName);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(6, createdTime);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(7, order);
        }
 
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(8, displayNameSpelling);
        }
 
        String cmntLeaderJobTitleName = entity.getCmntLeaderJobTitleName();
        if (cmntLeaderJobTitleName != null) {
            stmt.bindString(9, cmntLeaderJobTitleName);
        }
 
        String cmntLeaderHospitalDepartmentName = entity.getCmntLeaderHospitalDepartmentName();
        if (cmntLeaderHospitalDepartmentName != null) {
            stmt.bindString(10, cmntLeaderHospitalDepartmentName);
        }
    }

    /**
     * Same bindings for Android's own SQLiteStatement; any column change has to be made
     * identically in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityDirector entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cmntLeaderStaffId = entity.getCmntLeaderStaffId();
        if (cmntLeaderStaffId != null) {
            stmt.bindString(2, cmntLeaderStaffId);
        }
 
        String cmntLeaderName = entity.getCmntLeaderName();
        if (cmntLeaderName != null) {
            stmt.bindString(3, cmntLeaderName);
        }
 
        String cmntLeaderHeadImg = entity.getCmntLeaderHeadImg();
        if (cmntLeaderHeadImg != null) {
            stmt.bindString(4, cmntLeaderHeadImg);
        }
 
        String cmntLeaderHospitalName = entity.getCmntLeaderHospitalName();
        if (cmntLeaderHospitalName != null) {
            stmt.bindString(5, cmntLeaderHospitalName);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(6, createdTime);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(7, order);
        }
 
        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(8, displayNameSpelling);
        }
 
        String cmntLeaderJobTitleName = entity.getCmntLeaderJobTitleName();
        if (cmntLeaderJobTitleName != null) {
            stmt.bindString(9, cmntLeaderJobTitleName);
        }
 
        String cmntLeaderHospitalDepartmentName = entity.getCmntLeaderHospitalDepartmentName();
        if (cmntLeaderHospitalDepartmentName != null) {
            stmt.bindString(10, cmntLeaderHospitalDepartmentName);
        }
    }


    /**
     * offset is where this entity's columns start in the cursor row, so with offset 3 the id is
     * read from column 3 and order from column 9.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityDirector readEntity(Cursor cursor, int offset) {
        // Values are read in column order and passed straight to the ten-argument constructor, so
        // a NULL column yields a null field rather than an empty string.
        CommunityDirector entity = new CommunityDirector(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cmntLeaderStaffId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cmntLeaderName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cmntLeaderHeadImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cmntLeaderHospitalName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // order
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // displayNameSpelling
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cmntLeaderJobTitleName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // cmntLeaderHospitalDepartmentName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityDirector entity, int offset) {
        // Fills an existing instance instead of creating one; every field is overwritten, with
        // null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCmntLeaderStaffId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCmntLeaderName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCmntLeaderHeadImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCmntLeaderHospitalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCmntLeaderJobTitleName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCmntLeaderHospitalDepartmentName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CommunityDirector entity, long rowId) {
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CommunityDirector entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CommunityDirector entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null; an
        // entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
