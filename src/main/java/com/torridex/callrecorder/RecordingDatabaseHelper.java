package com.torridex.callrecorder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Schema for callrecordings.db at version 1, placed under prefixPath.
 */
public class RecordingDatabaseHelper extends RecordingDatabaseHelperBase {
    
    public RecordingDatabaseHelper(Context context, String prefixPath) {
        super(context, prefixPath, "callrecordings.db", null, 1);
    }
    
    @Override
    public void createTables(SQLiteDatabase db) {
        // f_start_time is TEXT, so RecordingDao's ordering and parsing depend on the stored
        // format.
        final String sql = "CREATE TABLE IF NOT EXISTS t_recordings (" +
            "id INTEGER primary key autoincrement, f_contact_name TEXT" +
            ", f_contact_number TEXT, f_call_direction INTEGER" +
            ", f_start_time TEXT, f_duration INTEGER" +
            ", f_file_name TEXT, f_new_item INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        // Any version change drops t_recordings together with all its rows.
        String sql = "drop table t_recordings";
        db.execSQL(sql);
    }
}
