package com.torridex.callrecorder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens a database file at prefixPath + name, or in the app's own database folder when there is
 * no prefix. Subclasses give the schema: createTables runs on the first open, and a version change
 * runs upgradeTables, then createTables.
 */
public abstract class RecordingDatabaseHelperBase {

	private final String path;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;

	public RecordingDatabaseHelperBase(Context context, String prefixPath, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		path = prefixPath != null ? prefixPath + name : context.getDatabasePath(name).getPath();
		this.factory = factory;
		this.version = version;
	}

	public abstract void createTables(SQLiteDatabase db);

	public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

	public SQLiteDatabase openWritableDatabase() {
		new File(path).getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, factory);
		int oldVersion = db.getVersion();
		if (oldVersion != version) {
			if (oldVersion != 0)
				upgradeTables(db, oldVersion, version);
			createTables(db);
			db.setVersion(version);
		}
		return db;
	}

	public SQLiteDatabase openReadableDatabase() {
		return openWritableDatabase();
	}
}
