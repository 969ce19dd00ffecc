/*
 * Opens the library's SQLite database at schema version 2 with two tables, one for history events
 * and one for transmitter records. Android calls onCreate for a new database and onUpgrade when
 * the stored version is lower, so both paths must end with the same columns.
 */
package com.zenlator.cgmlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlator.cgmlib.CgmLog;

public class CgmDatabaseHelper extends SQLiteOpenHelper {
    public CgmDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The schema version is fixed at 2; the version argument is ignored.
        super(context, name, factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Device times are stored as text of up to 20 characters, and SQLite assigns id through
        // autoincrement.
        String CREATE_CGM_TABLE = "create table CgmsHistoryEntity("
                + "id integer primary key autoincrement,"
                + "deviceTime varchar(20),"
                + "deviceTimeL varchar(20),"
                + "eventIndex integer,"
                + "dataStatus integer,"
                + "sensorIndex integer,"
                + "eventType integer,"
                + "eventValue varchar(20),"
                + "deviceSn varchar(20),"
                + "sensorId varchar(200),"
                + "other varchar(200),"
                + "data varchar(200)"
                + ")";

        String CREATE_TRANSMITTERS_TABLE = "create table TransmitterEntity("
                + "id integer primary key autoincrement,"
                + "token varchar(100),"
                + "deviceMac varchar(20),"
                + "deviceSn varchar(200),"
                + "userId varchar(200),"
                + "other varchar(200),"
                + "expirationTime integer,"
                + "sensorFirstTime integer,"
                + "isSensorInsertError integer,"
                + "sensorIndex integer,"
                + "eventIndex integer,"
                + "fullEventIndex integer,"
                + "fullSensorIndex integer"
                + ")";

        // A new database gets the full version 2 column set here, including sensorId, other and
        // userId, so the upgrade step never runs for it.
        db.execSQL(CREATE_CGM_TABLE);
        db.execSQL(CREATE_TRANSMITTERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 changes the schema; any other version pair leaves the tables
        // as they are.
        if (oldVersion == 1 && newVersion == 2) {
            upgradeToVersion2(db);
        }

    }

    private void upgradeToVersion2(SQLiteDatabase db) {
        CgmLog.i("升级到第二个版本");
        // SQLite's ALTER TABLE adds one column per statement, hence four calls. The added varchar
        // columns lack the lengths used in onCreate, but SQLite does not enforce those lengths, so
        // the result matches a new install.
        db.execSQL("ALTER TABLE  CgmsHistoryEntity ADD COLUMN  sensorId  varchar");
        db.execSQL("ALTER TABLE  CgmsHistoryEntity ADD COLUMN  other  varchar");
        db.execSQL("ALTER TABLE TransmitterEntity ADD COLUMN userId varchar");
        db.execSQL("ALTER TABLE TransmitterEntity ADD COLUMN other varchar");
    }
}
