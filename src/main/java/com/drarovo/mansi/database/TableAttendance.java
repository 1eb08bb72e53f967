/*
 * Stores and reads attendance records in tbl_attendance through the database handle held by the
 * application object. Rows are added by insertAttendance, later given their check-out times by
 * updateAttendanceByDate using the attendance date as the key, read back in full by getAttendance,
 * and removed by the clear methods. The read and write methods are synchronized on the instance,
 * so they serialize only calls made through the same object.
 */
package com.drarovo.mansi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drarovo.mansi.application.MansiApplication;
import com.drarovo.mansi.objects.AttendanceSaveLocalObject;

import java.util.ArrayList;
import java.util.List;

public class TableAttendance {
    // Table Name
    public static final String tbl_attendance = "tbl_attendance";
    // Table Columns names
    public static String checkInTime = "checkInTime";
    public static String checkOutTime = "checkOutTime";
    public static String checkOutTime_show = "checkOutTime_show";
    public static String checkInTime_show = "checkInTime_show";
    public static String attendance_date = "attendance_date";
    public static String status = "status";
    /**
     * Taken from the application context, as TableBlocks does; the cast throws ClassCastException
     * if the application is some other class.
     */
    private MansiApplication mansiApplication;
    private Context mContext;


    public TableAttendance(Context context) {
        mContext = context;
        if (mansiApplication == null) {
            mansiApplication = (MansiApplication) mContext.getApplicationContext();
        }
    }

    //inserting attendance data
    public synchronized boolean insertAttendance(AttendanceSaveLocalObject object, String status_1) {
        boolean result;
        // With no primary key or unique column on this table, REPLACE never triggers and every
        // call adds a row, even for a date already stored.
        String sql = "INSERT OR REPLACE INTO " + tbl_attendance + " ( "
                + checkInTime + ","
                + checkOutTime + ","
                + checkOutTime_show + ","
                + checkInTime_show + ","
                + attendance_date + ","
                + status + ") VALUES (?, ?, ?, ?, ?, ?)";
        try {
            // Wrapping the single insert in a transaction means the endTransaction in finally
            // rolls it back unless setTransactionSuccessful was reached.
            mansiApplication.mDbHelper.getDB().beginTransaction();
            SQLiteStatement stmt = mansiApplication.mDbHelper.getDB().compileStatement(sql);
            // bindString rejects null, so null or empty fields are stored as empty strings;
            // status_1 is bound as given, and a null there throws, is caught, and returns false.
            if (object.getCheckInTime() != null && !object.getCheckInTime().equals(""))
                stmt.bindString(1, object.getCheckInTime());
            else
                stmt.bindString(1, "");
            if (object.getCheckOutTime() != null && !object.getCheckOutTime().equals(""))
                stmt.bindString(2, object.getCheckOutTime());
            else
                stmt.bindString(2, "");
            if (object.getCheckOutTime_show() != null && !object.getCheckOutTime_show().equals(""))
                stmt.bindString(3, object.getCheckOutTime_show());
            else
                stmt.bindString(3, "");
            if (object.getCheckInTime_show() != null && !object.getCheckInTime_show().equals(""))
                stmt.bindString(4, object.getCheckInTime_show());
            else
                stmt.bindString(4, "");
            if (object.getAttendance_date() != null && !object.getAttendance_date().equals(""))
                stmt.bindString(5, object.getAttendance_date());
            else
                stmt.bindString(5, "");
            stmt.bindString(6, status_1);

            stmt.execute();
            stmt.clearBindings();
            mansiApplication.mDbHelper.getDB().setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            mansiApplication.mDbHelper.getDB().endTransaction();
        }
        return result;
    }

    //update the attendance data
    public synchronized long updateAttendanceByDate(AttendanceSaveLocalObject object, String status, String attendance_date_filter) throws Exception {
        // Only the two check-out columns change; the check-in values stay as inserted.
        int rowsUpdated = 0;
        if (object != null) {
            ContentValues values = new ContentValues();
            values.put(checkOutTime, object.getCheckOutTime());
            values.put(checkOutTime_show, object.getCheckOutTime_show());
            // Every row whose date equals the filter is updated and counted, so two rows stored
            // for one date return 2; 0 means no row for that date or a null object.
            rowsUpdated = mansiApplication.mDbHelper.getDB().update(TableAttendance.tbl_attendance, values,
                    TableAttendance.attendance_date + "=?", new String[]{attendance_date_filter});
        }
        return rowsUpdated;
    }

    //get attendance data
    public synchronized List<AttendanceSaveLocalObject> getAttendance() {
        List<AttendanceSaveLocalObject> list = new ArrayList<>();
        Cursor cursor = null;
        // There is no ORDER BY, so rows come back in whatever order SQLite reads them.
        String selectQuery = "SELECT * FROM " + tbl_attendance;
        try {
            cursor = mansiApplication.mDbHelper.getDB().rawQuery(selectQuery, null);
            // Any exception ends the loop and returns the rows read so far, or an empty list; the
            // cursor is still closed in finally.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    AttendanceSaveLocalObject object = new AttendanceSaveLocalObject();

                    object.setCheckInTime(cursor.getString(cursor.getColumnIndex(checkInTime)));
                    object.setCheckOutTime(cursor.getString(cursor.getColumnIndex(checkOutTime)));
                    object.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    object.setCheckInTime_show(cursor.getString(cursor.getColumnIndex(checkInTime_show)));
                    object.setCheckOutTime_show(cursor.getString(cursor.getColumnIndex(checkOutTime_show)));
                    object.setAttendance_date(cursor.getString(cursor.getColumnIndex(attendance_date)));
                    list.add(object);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public boolean clearDB() {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(TableAttendance.tbl_attendance, null, null);
        }
        return false;
    }

    public boolean clearParticularAttendance(String date) {
        if (mansiApplication != null) {
            mansiApplication.mDbHelper.getDB().delete(TableAttendance.tbl_attendance, null, null);
        }
        return false;
    }
}
