// Part of the run-time SQLCipher stand-in (see SQLiteDatabase): the platform cursor as SQLCipher's Cursor type.
package net.sqlcipher.database;

import android.database.CursorWrapper;

final class SqlCipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
    SqlCipherCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
