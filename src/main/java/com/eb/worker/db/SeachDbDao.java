/*
 * Each method gets a database from the helper and runs one statement on the records table. The
 * name is always passed as a bound argument, never spliced into the SQL. insertData adds a row
 * even when the name is already stored, so hasData lets a caller check first.
 */
package com.eb.worker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the names in the records table of RecordSQLiteOpenHelper.
 */
public class SeachDbDao {
    private RecordSQLiteOpenHelper helper;

    public SeachDbDao(String name, Context context) {
        helper = new RecordSQLiteOpenHelper(name, context);
    }

    public void insertData(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        helper.getWritableDatabase().insert("records", null, values);
    }

    public boolean hasData(String name) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id from records where name = ?", new String[]{name});
        // True when at least one row matches; only the first row is looked at.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    public void delete(String name) {
        helper.getWritableDatabase().delete("records", "name = ?", new String[]{name});
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public void deleteData() {
        helper.getWritableDatabase().delete("records", null, null);
    }

    /**
     * Names containing like, in insertion order. An empty like returns every name.
     */
    public List<String> queryData(String like) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The text is wrapped in % signs, so "ab" also matches "cab". Any % or _ inside like still
        // acts as a wildcard.
        Cursor cursor = db.rawQuery("select name from records where name like ? order by id", new String[]{"%" + like + "%"});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
