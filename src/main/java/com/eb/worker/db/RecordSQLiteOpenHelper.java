/*
 * Opens a SQLite database under a file name the caller passes in, at schema version 1, and on
 * first creation builds a records table with an autoincrement integer id and a name column.
 */
package com.eb.worker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    //定义数据库的名字
    private static String name="worker.db";
    //定义数据库的版本号
    private static Integer version=1;

    public RecordSQLiteOpenHelper(String databaseName, Context context) {
        // A null factory selects the default cursor factory; SQLiteOpenHelper runs onCreate only
        // when the database file does not exist yet.
        super(context,databaseName, null,version);
    }

    /**
     * 创建数据库表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建数据库表
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
