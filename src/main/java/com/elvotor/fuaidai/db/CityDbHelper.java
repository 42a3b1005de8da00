/*
 * Opens a one-table SQLite database of city names and pinyin and fills it once from a bundled text
 * asset. The table is created on first open, and createDatabase must then be called before queries
 * see any rows. Later calls find rows already present and return at once, so importing twice adds
 * no duplicates.
 */
package com.elvotor.fuaidai.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 城市数据库：表 city (_id, name, pinyin)，首次使用时从 assets/city.txt 导入
 */
public class CityDbHelper extends SQLiteOpenHelper {
	private Context context;

	public CityDbHelper(Context context) {
		// Schema version 1; any change to the table needs a higher number here and work in
		// onUpgrade, which does nothing now.
		super(context, "city.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table city (_id integer primary key, name text, pinyin text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Fills the empty city table from assets/city.txt, one "name,pinyin" a line. */
	public void createDatabase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		// A non-empty table means an earlier import finished, so the asset is not read again.
		if (DatabaseUtils.queryNumEntries(db, "city") > 0) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
		// _id is left out, so SQLite assigns it; the statement is compiled once and reused for
		// every line.
		SQLiteStatement insert = db.compileStatement("insert into city (name, pinyin) values (?, ?)");
		// One transaction for the whole file: all rows land together, or none do if reading fails.
		db.beginTransaction();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split(",");
				// Lines that do not split into exactly two parts, such as "Beijing" or "a,b,c",
				// are skipped without error.
				if (parts.length == 2) {
					insert.bindString(1, parts[0]);
					insert.bindString(2, parts[1]);
					insert.executeInsert();
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// Runs even when reading throws; without setTransactionSuccessful the rows roll back,
			// so the next call finds the table empty and tries again.
			db.endTransaction();
			reader.close();
		}
	}
}
