/*
 * Reads and writes booleans, ints and strings in a private SharedPreferences file and stores every
 * value as text encrypted through StringCipher. Each put derives a stored key with encrypt(key,
 * key), encrypts the value's text with that derived key and commits at once through one shared
 * Editor. Each get runs the same key call, fetches the string and decrypts it, falling back to
 * false, 0 or an empty string when decryption fails. The Secure variants behave exactly like the
 * plain string ones. getUserId returns a user id cached in a static field of MyApplication.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import mivaren.com.hdfc.activities.MyApplication;

// Stores values under keys encrypted with themselves; values are encrypted with the encrypted key.
public class ServicePreferences {

    Context _context;
    SharedPreferences pref;
    /**
     * One Editor is shared by all writes. Each put and clear calls commit, which writes
     * synchronously, and the boolean it returns is ignored.
     */
    SharedPreferences.Editor editor;
    public int cachedUserId = 0;

    public ServicePreferences(Context _context) {
        this._context = _context;
        pref = _context.getSharedPreferences("HDFCService", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public boolean getBoolean(String key) {
        String encKey = "";
        String result = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            result = pref.getString(encKey, "");
            // Decrypts twice: once to test for empty text and once for the value. If a step
            // throws, result keeps the raw stored string or the empty string, and parseBoolean is
            // true only for the text true in any letter case.
            result = (StringCipher.decrypt(result, encKey).isEmpty() ? "false" : StringCipher.decrypt(result, encKey));
        } catch (Exception ex) {
            ex.getMessage();
        }
        return Boolean.parseBoolean(result);
    }

    public int getInt(String key) {
        String encKey = "";
        String result = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            result = pref.getString(encKey, "");
            result = (StringCipher.decrypt(result, encKey).isEmpty() ? "0" : StringCipher.decrypt(result, encKey));
        } catch (Exception ex) {
            ex.getMessage();
            result = "0";
        }
        // Parsing sits outside the try, so decrypted text that is not an integer throws
        // NumberFormatException to the caller.
        return Integer.parseInt(result);
    }

    public String getString(String key) {
        String encKey = "";
        String result = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            result = pref.getString(encKey, "");
            result = StringCipher.decrypt(result, encKey);
        } catch (Exception ex) {
            ex.getMessage();
            result = "";
        }
        return result;
    }

    public String getSecureString(String key) {
        String encKey = "";
        String result = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            result = pref.getString(encKey, "");
            result = StringCipher.decrypt(result, encKey);
        } catch (Exception ex) {
            ex.getMessage();
            result = "";
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        String encKey = key;
        String encValue = "";
        try {
            // If key encryption throws, encKey stays the plain key and an empty value is written
            // under it.
            encKey = StringCipher.encrypt(key, key);
            encValue = StringCipher.encrypt(value + "", encKey);
        } catch (Exception ex) {
            ex.getMessage();
        }
        editor.putString(encKey, encValue);
        editor.commit();
    }

    public void putInt(String key, int value) {
        String encKey = key;
        String encValue = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            encValue = StringCipher.encrypt(value + "", encKey);
        } catch (Exception ex) {
            ex.getMessage();
        }
        editor.putString(encKey, encValue);
        editor.commit();
    }

    public void putString(String key, String value) {
        String encKey = key;
        String encValue = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            encValue = StringCipher.encrypt(value, encKey);
        } catch (Exception ex) {
            ex.getMessage();
            // On failure null is written, which SharedPreferences treats as removing the entry. If
            // key encryption is what failed, the entry removed is the one under the plain key.
            encValue = null;
        }
        editor.putString(encKey, encValue);
        editor.commit();
    }

    public void putSecureString(String key, String value) {
        String encKey = key;
        String encValue = "";
        try {
            encKey = StringCipher.encrypt(key, key);
            encValue = StringCipher.encrypt(value, encKey);
        } catch (Exception ex) {
            ex.getMessage();
            encValue = null;
        }
        editor.putString(encKey, encValue);
        editor.commit();
    }

    public int getUserId(String key) {
        try {
            // The key argument is ignored. The id lives in a static field that is loaded from the
            // "user_id" entry whenever it is 0, so a stored 0 causes a fresh read on every call.
            if (MyApplication.activeCounter == 0) {
                MyApplication.activeCounter = MyApplication.sharedPreference.getInt("user_id");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return MyApplication.activeCounter;
    }

}
