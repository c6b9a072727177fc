package com.torridex.callrecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Access to the t_recordings table. Every method locks on one static object, so calls from all
 * instances are serialized. Most failures are swallowed and reported as false, null, 0 or an empty
 * list.
 */
public class RecordingDao {

    private RecordingDatabaseHelper helper = null;
    private static Object lock = new Object();
    private SQLiteDatabase database = null;
    private Context context;

    /**
     * editable picks a writable or a readable handle. The storage prefix is null when external
     * storage is not usable.
     */
    public RecordingDao(Context context, boolean editable) {
        this.context = context;
        synchronized (lock) {
            helper = new RecordingDatabaseHelper(this.context, getStorageDirectory());
            if (editable)
                database = helper.openWritableDatabase();
            else
                database = helper.openReadableDatabase();
        }
    }

    /**
     * A missing number becomes a placeholder even when the record is then rejected. A record
     * without a start time is refused, because readers parse f_start_time back and have no
     * fallback.
     */
    private boolean validateRecording(CallRecord record) {
        if (TextUtils.isEmpty(record.getContactNumber()))
            record.setContactNumber("???");
        if (record.getStartTime() == null)
            return false;
        return true;
    }

    /**
     * Returns the app folder on external storage, with a trailing slash, only if storage is
     * mounted and the folder is writable; otherwise it returns null.
     */
    private String getStorageDirectory() {
        String prefix = null;
        String state = Environment.getExternalStorageState();
        String dir;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MhmCallRecorder/";
            if (RecordingUtils.isDirWritable(dir))
                prefix = dir;
            else
                prefix = null;
        }
        return prefix;
    }

    /**
     * Afterwards database is null, so the other methods fail inside their catch blocks and return
     * their empty results.
     */
    public void close() {
        synchronized (lock) {
            try {
                if (database != null)
                    database.close();
                database = null;
                helper = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets or clears the new flag of one row. An unknown id changes nothing, and errors are
     * ignored.
     */
    public void setNewItem(long id, boolean isNew) {
        synchronized (lock) {
            ContentValues values = new ContentValues();
            values.put("f_new_item", isNew ? 1 : 0);
            String where = "id=?";
            String[] whereArgs = new String[1];
            whereArgs[0] = String.valueOf(id);
            try {
                database.update("t_recordings", values, where, whereArgs);
            } catch (Exception e) {
            }
        }
    }

    public boolean delete(long recordingId) {
        boolean success = false;
        synchronized (lock) {
            // Negative ids are rejected without touching the table. True means the statement ran,
            // even if no row matched.
            if (recordingId >= 0) {
                String sql = String.format(
                        "delete from %s where id=%d",
                        "t_recordings",
                        recordingId);
                try {
                    database.execSQL(sql);
                    success = true;
                } catch (Exception e) {
                }
            }
            return success;
        }
    }

    /**
     * On success the record receives its new row id. On a rejected or failed insert the row id is
     * left as it was and false is returned.
     */
    public boolean insert(CallRecord recording) {
        boolean success = false;
        synchronized (lock) {
            if (validateRecording(recording)) {
                ContentValues values = new ContentValues();
                recording.fillContentValues(values);
                long id = -1;
                try {
                    id = database.insert("t_recordings", null, values);
                } catch (Exception e) {
                }
                if (id != -1) {
                    recording.setRowId(id);
                    success = true;
                }
            }
            return success;
        }
    }

    /**
     * Returns the row with this id, or null when it is missing, cannot be read, or the query
     * fails.
     */
    public CallRecord getRecording(long id) {
        CallRecord record = null;
        synchronized (lock) {
            String sql = String.format(
                    "select * from %s where %s=%d",
                    "t_recordings",
                    "id",
                    id);
            Cursor c = null;
            try {
                c = database.rawQuery(sql, null);
            } catch (Exception e) {
                return record;
            }

            try {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex("f_contact_name"));
                    String number = c.getString(c.getColumnIndex("f_contact_number"));
                    int direction = c.getInt(c.getColumnIndex("f_call_direction"));
                    String tmString = c.getString(c.getColumnIndex("f_start_time"));
                    // Stored start times must match this pattern exactly; a row that does not
                    // parse ends up as a null result.
                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(tmString);
                    int duration = c.getInt(c.getColumnIndex("f_duration"));
                    String fileName = c.getString(c.getColumnIndex("f_file_name"));
                    boolean isNew = c.getInt(c.getColumnIndex("f_new_item")) != 0;

                    record = new CallRecord(number, name, direction, startTime, duration, fileName, isNew);
                    try {
                        record.setRowId(id);
                    } catch (Exception e) {

                    }
                    break;
                }
            } catch (Exception e) {
            } finally {
                if (c != null)
                    c.close();
            }

            return record;
        }
    }

    /**
     * Newest first. Sorting the start-time text works because the pattern runs from year down to
     * milliseconds with fixed, zero-padded widths.
     */
    public List getAll() {
        synchronized (lock) {
            List records = new ArrayList();
            String sql = String.format(
                    "select * from %s ORDER BY %s DESC",
                    "t_recordings",
                    "f_start_time");
            Cursor c = null;
            try {
                c = database.rawQuery(sql, null);
            } catch (Exception e) {
                return records;
            }
            try {
                // A row that fails to read or parse ends the loop; rows read before it are still
                // returned.
                while (c.moveToNext()) {
                    long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("f_contact_name"));
                    String number = c.getString(c.getColumnIndex("f_contact_number"));
                    int direction = c.getInt(c.getColumnIndex("f_call_direction"));
                    String tmString = c.getString(c.getColumnIndex("f_start_time"));
                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(tmString);
                    int duration = c.getInt(c.getColumnIndex("f_duration"));
                    String fileName = c.getString(c.getColumnIndex("f_file_name"));
                    boolean isNew = c.getInt(c.getColumnIndex("f_new_item")) != 0;

                    CallRecord record = new CallRecord(number, name, direction, startTime, duration, fileName, isNew);
                    record.setRowId(id);

                    records.add(record);
                }
            } catch (Exception e) {
            } finally {
                if (c != null)
                    c.close();
            }
            return records;
        }
    }

    /**
     * Counts rows with f_new_item set to 1; any failure gives 0.
     */
    public int countNew() {
        int count = 0;
        synchronized (lock) {
            String sql = String.format(
                    "select count(*) from %s where %s=%s",
                    "t_recordings",
                    "f_new_item",
                    1);
            Cursor c = null;
            try {
                c = database.rawQuery(sql, null);
            } catch (Exception e) {
                return 0;
            }

            try {
                while (c.moveToNext()) {
                    if (c.getCount() > 0 && c.getColumnCount() > 0)
                        count = c.getInt(0);
                    break;
                }
            } catch (Exception e) {
            } finally {
                if (c != null)
                    c.close();
            }

            return count;
        }
    }

    /**
     * Total row count; any failure gives 0.
     */
    public int countAll() {
        int count = 0;
        synchronized (lock) {
            String sql = String.format(
                    "select count(*) from %s",
                    "t_recordings");
            Cursor c = null;
            try {
                c = database.rawQuery(sql, null);
            } catch (Exception e) {
                return 0;
            }

            try {
                while (c.moveToNext()) {
                    if (c.getCount() > 0 && c.getColumnCount() > 0)
                        count = c.getInt(0);
                    break;
                }
            } catch (Exception e) {
            } finally {
                if (c != null)
                    c.close();
            }

            return count;
        }
    }
}
