/*
 * Opens brirelia.db at schema version 1 through SQLiteOpenHelper, which calls onCreate only when
 * the file is new; callers name the table through MESSAGE_TABLE.
 */
package org.brirelia.app.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's own SQLite database, which holds the message table. */
class MessageDatabase(context: Context) : SQLiteOpenHelper(context, "brirelia.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE $MESSAGE_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val MESSAGE_TABLE = "message"
    }
}
