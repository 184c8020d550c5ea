/*
 * Wraps one SQLiteDatabase opened in the constructor and kept open until dbClose(); callers close
 * the cursors that executeSelectQuery() returns.
 */
package com.si.junagadhtourism.classes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqLite {
	SQLiteDatabase oDbObject;
	File sDirectory;
	String sDbName;

	public SqLite(String sDirectoryPath, String sDbName) {

		this.sDbName = sDbName;
		sDirectory = new File(sDirectoryPath);
		// CREATE_IF_NECESSARY makes an empty database file when none exists at that path.
		oDbObject = SQLiteDatabase.openDatabase(this.sDirectory + "/" + sDbName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	public Cursor executeSelectQuery(String sQuery) {
		return oDbObject.rawQuery(sQuery, null);
	}

	public void executeQuery(String sQuery) {
		oDbObject.execSQL(sQuery);
	}

	public void executeQuery(String sQuery, Object[] aBindArgs) {
		oDbObject.execSQL(sQuery, aBindArgs);
	}

	public void dbClose() {
		oDbObject.close();
	}
}
