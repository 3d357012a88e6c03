// Run-time stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher's native
// library is Android-only and cannot load on this JVM. This one stores the database with the
// platform's SQLite, without encryption, and like SQLCipher refuses to open a database with a key
// other than the one it was created with. Only the members the app calls.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SQLiteDatabase {

    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Nothing native to load here. */
    public static synchronized void loadLibs(Context context) {
    }

    /** Opens or creates the file; the key's digest is kept beside it and must match on every later open. */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        File keyFile = new File(file.getPath() + "-key");
        String digest = digest(password == null ? "" : password);
        try {
            // Unlike SQLCipher, which creates a new database under any key when the file is
            // absent, this stub checks only the "-key" file, so a key file left behind still
            // refuses a different key after the database file itself is deleted.
            if (keyFile.exists()) {
                if (!digest.equals(new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8))) {
                    throw new SQLiteException("file is not a database");
                }
            } else {
                file.getParentFile().mkdirs();
                Files.write(keyFile.toPath(), digest.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new SQLiteException("cannot read the key of " + file, e);
        }
        // The factory argument is ignored in this stub and every query returns the wrapped
        // platform cursor, whereas SQLCipher builds cursors with a non-null CursorFactory.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    private static String digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void execSQL(String sql) throws SQLException {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) throws SQLException {
        db.execSQL(sql, args);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        return new SqlCipherCursor(db.rawQuery(sql, args));
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return new SqlCipherCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy, String limit) {
        return new SqlCipherCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
