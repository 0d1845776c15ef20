/*
 * Builds the app's SQLite database from the SQL script in the assets the first time, and otherwise
 * opens the existing file as it is. createDataBase returns early if the database file exists.
 * Otherwise it reads the whole script into the script field and calls getWritableDatabase, which
 * makes SQLiteOpenHelper call onCreate to run that script. onCreate reads script, so on a fresh
 * install createDataBase must run before openDataBase or any other open.
 */
package com.tortatro.crosskidsa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's database. On the first run it is made from the SQL shipped in the assets
 * (crosskids.sql); an existing database, with the player's answers, is kept as it is.
 */
public class CrossDatabaseHelper extends SQLiteOpenHelper {
	static final String DB_NAME = "crosskids";
	private Context myContext;
	private String script;

	public CrossDatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade: raising the number would run no upgrade steps and
		// keep the old tables.
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	/**
	 * Reads the shipped SQL only when the database does not exist yet; onCreate then runs it.
	 */
	public void createDataBase() throws IOException {
		if (myContext.getDatabasePath(DB_NAME).exists())
			return;
		InputStream in = myContext.getAssets().open(DB_NAME + ".sql");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		// The bytes are decoded only after the whole file is read, so a multi-byte UTF-8 character
		// split across two 8192-byte reads stays whole.
		script = out.toString("UTF-8");
		getWritableDatabase();
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements end with ";" at the end of a line.
		for (String statement : script.split(";\n"))
			if (statement.trim().length() > 0)
				db.execSQL(statement);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
