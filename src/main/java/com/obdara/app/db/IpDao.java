/*
 * SQLiteOpenHelper over ip_record.db at schema version 1: a single table of IP strings keyed by an
 * autoincrement id, read back whole by queryAll.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdara.app.db.entity.IpRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store of IP records, one table.
 */
public class IpDao extends SQLiteOpenHelper {

    public IpDao(Context context) {
        super(context, "ip_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE ip_record (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every row, in insertion order.
     */
    public List<IpRecord> queryAll() {
        List<IpRecord> records = new ArrayList<>();
        // The cursor is closed by try-with-resources; ordering by the growing id returns rows in
        // insertion order.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT ip FROM ip_record ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                records.add(new IpRecord(cursor.getString(0)));
            }
        }
        return records;
    }
}
