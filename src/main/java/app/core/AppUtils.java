/*
 * Static helpers used across the app's screens: one shared progress dialog, one shared alert
 * dialog, session teardown and navigation to the login, splash or home screen, hashing and RSA
 * encryption, network and IP lookups, input checks, and fixed checklist lists. handleActions is
 * the central dispatcher, mapping server action type ids to clearAppData, restartToHome,
 * logoutToLogin, one of the two alert methods, or a local broadcast. Both alert methods share
 * sweetAlertDialog, so while one alert shows, the next alert call only clears that field.
 * rsaEncrypt builds its key through buildPublicKey and leaves it in publicKey.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import mivaren.com.hdfc.activities.DefaultPasswordChangeActivity;
import mivaren.com.hdfc.activities.LoginActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.SplashActivity;
import mivaren.com.hdfc.components.AutoScrollViewPager;
import mivaren.com.hdfc.models.server_responses.ActionList;
import mivaren.com.hdfc.uat.R;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import okhttp3.RequestBody;
import okio.Buffer;

public abstract class AppUtils {
    /**
     * The single progress dialog for the whole app; only showProgressDialog assigns it, and each
     * call with flag true replaces it with a dialog bound to the caller's context.
     */
    private static ProgressDialog progressDialog;
    /**
     * Shared by showExpiredIdAlert and showPasswordExpiredAlert; while it is showing, the next
     * call to either one sets it to null and shows nothing.
     */
    static CustomAlertDialog sweetAlertDialog;

    static Bitmap thumbnail;
    static  String  encodedImage;
    public static  String type;
    /**
     * Overwritten by every rsaEncrypt call with the key built from that call's modulus and
     * exponent.
     */
    static PublicKey publicKey;
    static PrivateKey privateKey;

    /**
     * False both when no dialog was ever created and after dismissProgressDialog, which keeps the
     * reference but hides it.
     */
    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Both Base64 strings are decoded and read as unsigned big-endian magnitudes through
     * BigInteger(1, ...), so a first byte with its high bit set still gives a positive number; for
     * example bytes 0x80 0x01 give 32769, not a negative value. Malformed Base64 makes
     * Base64.decode throw IllegalArgumentException, which propagates to the caller.
     */
    public static Key buildPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT)), new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT))));
    }

    /**
     * Lets a pager inside a scroll view share touches, using the dominant drag axis to decide
     * which parent may intercept. For example, a touch down at raw (100,200) that moves to
     * (110,260) gives xDiff 10 and yDiff 60; 60 is above 30 and above 10, so the vertical branch
     * runs and the scroll view gets the gesture. Raw screen coordinates are used so the pager's
     * own scrolling does not shift the measured distances.
     */
    public static void setupScrollPagerTouch(final ScrollView scrollView, final AutoScrollViewPager autoScrollViewPager) {
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {

            int downX, downY;
            // A fixed 30 raw pixels; because the comparisons are strict, movement of 30 or less on
            // both axes changes nothing.
            int touchSlop = 30;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int yDiff, xDiff;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        xDiff = Math.abs(((int) motionEvent.getRawX()) - downX);
                        yDiff = Math.abs(((int) motionEvent.getRawY()) - downY);
                        // When xDiff equals yDiff, or neither is above the slop, neither branch
                        // runs and the previous intercept settings stay in place.
                        if (yDiff > xDiff && yDiff > touchSlop) {
                            // Vertical drag: the pager's parent may intercept again so the scroll
                            // view can scroll, and the scroll view's own parent is told to keep
                            // out.
                            autoScrollViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                            scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (xDiff > yDiff && xDiff > touchSlop) {
                            // Horizontal drag: the pager's parent is blocked from intercepting so
                            // the swipe stays with the pager.
                            autoScrollViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                            scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Releasing the finger gives both parents back their normal interception,
                        // so the next gesture starts without either block.
                        scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                        autoScrollViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // remember where the touch started
                        downX = (int) motionEvent.getRawX();
                        downY = (int) motionEvent.getRawY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still receives it and
                // performs its own paging.
                return false;
            }
        });
    }

    /**
     * Blocks repeated taps for 1000 ms by making the view unclickable and posting a task to the
     * view's message queue to turn clicking back on. A null view is ignored. After the delay the
     * view is always made clickable, even if it was not clickable before the call.
     */
    public static void disableClickTemporarily(final View view) {
        if (view != null) {
            view.setClickable(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 1000);
        }
    }

    public static void restartToHome(Context context) {
        // Updates the stored login row of the user id held in preferences, passing an empty string
        // and 1.
        LoginDatabase.updateLoginInfo(context, MyApplication.sharedPreference.getInt("user_id"), "", 1);
        // The splash screen is started first in a new, cleared task; the home intent that follows
        // then sends that task to the background. NEW_TASK is set on both intents because context
        // may not be an Activity.
        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent2);
        Intent intent3 = new Intent("android.intent.action.MAIN");
        intent3.addCategory("android.intent.category.HOME");
        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent3);
    }

    /**
     * Serializes any OkHttp request body by writing it into an okio Buffer and reading it back as
     * UTF-8, so the result is the body's raw text whatever its content type. A null body gives "",
     * and an IOException while writing gives the literal "did not work".
     */
    public static String toJsonString(RequestBody body) {
        String s;
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                s = buffer.readUtf8();
            } else {
                s = "";
            }
        } catch (IOException unused) {
            s = "did not work";
        }
        return s;
    }

    /**
     * Hashes a fixed prefix joined to the input, so the digest covers prefix plus str; a null str
     * is joined as the text "null". The hex comes from BigInteger.toString(16), which is lowercase
     * and drops leading zero digits; for example a digest starting with byte 0x0a gives 63
     * characters instead of 64. The method returns null only if SHA-256 is unavailable.
     */
    public static final String  sha256Hex(String str) {
        String str2 = null;
        String str3 = "T9`C$M*8fuCAv=8#$aZ'RC2xT)E:[#" + str;
        if (str3 == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(str3.getBytes(), 0, str3.length());
            str2 = new BigInteger(1, instance.digest()).toString(16);
            return str2;
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }
        return str2;
    }

    /**
     * With flag true, any visible dialog is dismissed and a new ProgressDialog for context is
     * created and shown. A freshly made dialog is never already showing, so show() runs on every
     * call with flag true. With flag false nothing is created or shown; an earlier dialog, if any,
     * only gets the same layout and settings applied again.
     */
    public static void showProgressDialog(Context context, boolean flag) {

        if (flag)
            dismissProgressDialog();
        if (flag && !(progressDialog = new ProgressDialog(context)).isShowing())
            progressDialog.show();

        if (progressDialog != null) {
            // The custom layout is set after show() because ProgressDialog builds its own content
            // in onCreate, which runs on first show and would replace a layout set earlier.
            progressDialog.setContentView(R.layout.custom_progressbar);
            // Not cancelable, so back presses and outside taps leave it open; only
            // dismissProgressDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
    }

    /**
     * Builds a map from every public no-argument getter, including inherited ones, keyed by the
     * method name without "get"; for example getFirstName becomes the key "FirstName". Any name
     * starting with "getClass" is skipped, and boolean "is" getters are not included. A null obj
     * makes getClass throw before the map exists, so the result is null. A public get method that
     * needs arguments throws on invoke, and the map comes back holding only the entries added
     * before it; because getMethods has no fixed order, which entries those are can vary.
     */
    public static Map objectToMap(Object obj) {
        Map map = null;
        try {
            java.lang.reflect.Method[] methods = obj.getClass().getMethods();
            map = new HashMap();
            for (java.lang.reflect.Method method : methods) {
                if ((method.getName().startsWith("get") && !method.getName().startsWith("getClass"))) {
                    Object value = method.invoke(obj, (Object[]) null);
                    map.put(method.getName().substring(3), value);
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

        return map;
    }

    /**
     * Shows a non-cancelable alert with str and an OK button, built from ok_alert_layout. If an
     * alert is already showing, this call only sets the shared field to null; the visible alert
     * stays on screen, and the next call finds null and shows a new alert.
     */
    public static void showExpiredIdAlert(final Context context, String str) {

        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog = null;
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = layoutInflater.inflate(R.layout.ok_alert_layout, null);
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(str);
            final CustomAlertDialog alertDialog = new CustomAlertDialog(context, 7);
            ((Button) inflate.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                // Dismisses the alert this call created. It then turns off
                // remember_me and clears login info before the login screen starts.
                public void onClick(View view) {
                    alertDialog.dismiss();
                    MyApplication.clearActivityStack();
                    MyApplication.sharedPreference.putBoolean("remember_me", false);
                    LoginDatabase.clearLoginInfo(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            });

            // Stored before show() so that a later call to either alert method sees the alert as
            // showing.
            sweetAlertDialog = alertDialog;
            sweetAlertDialog.setCancelable(false);
            sweetAlertDialog.setCustomView(inflate);
            sweetAlertDialog.show();


        }
    }

    /**
     * modulus and exponent are Base64. The key is rebuilt
     * on every call and kept in publicKey. OAEP caps the plaintext at key bytes minus twice the
     * hash length minus 2. For example, a 2048-bit key with SHA-1 takes at most 256 - 40 - 2 = 214
     * UTF-8 bytes.
     */
    public static String rsaEncrypt(String plainText, String modulus, String exponent) {
        try {
            publicKey = (PublicKey) buildPublicKey(modulus, exponent);
            // No OAEP parameters are passed, so the provider's defaults for this transformation
            // apply.
            Cipher instance = Cipher.getInstance("RSA/ECB/OAEPPadding");
            instance.init(Cipher.ENCRYPT_MODE, publicKey);
            // Base64.DEFAULT wraps lines at 76 characters and adds a final newline; a 256-byte
            // ciphertext becomes 344 characters spread over five lines.
            return base64Encode(instance.doFinal(plainText.getBytes("UTF-8")));
        } catch (Throwable th) {
            // Any failure, such as a bad key or plaintext longer than the OAEP limit, reaches the
            // caller as the original Throwable; the helper throws before it can return, and the
            // throw keyword lets this method end without a return value.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * overridePendingTransition is called right after finish so the slide animations apply to this
     * exit instead of the default transition.
     */
    public static void finishWithSlideAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Session data is cleared first, keeping the device and header tokens, then every tracked
     * activity is closed and the login screen starts in a new, cleared task.
     */
    public static void logoutToLogin(Context context) {
        clearSessionData(context);
        MyApplication.clearActivityStack();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike sha256Hex, no prefix is added. The 32-byte digest is encoded with Base64.DEFAULT,
     * giving 44 characters plus a trailing newline. The method returns "" if SHA-256 is
     * unavailable, and a null str throws.
     */
    public static String sha256Base64(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }
        if (messageDigest == null) {
            return "";
        }
        messageDigest.update(str.getBytes());
        return base64Encode(messageDigest.digest());
    }

    /**
     * Base64.DEFAULT keeps padding, wraps lines at 76 characters and ends with a newline; callers
     * that need a single-line value must strip those.
     */
    public static String base64Encode(byte[] bArr) {
        return Base64.encodeToString(bArr, Base64.DEFAULT);
    }

    /**
     * Reads the cached token, loading it from the "header_tok" preference only when the cache is
     * null or empty. If the stored value is also empty, every call reads the preference again.
     */
    public static String getHeaderToken() {
        if (MyApplication.headerToken == null || MyApplication.headerToken.isEmpty()) {
            MyApplication.headerToken = MyApplication.sharedPreference.getString("header_tok");


        }

        return MyApplication.headerToken;
    }

    public static void doNothing() {
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, which may belong
     * to any active interface. It returns "" when there is none or when the lookup throws.
     */
    public static String getIpv4Address() {
        String str = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet4Address) {
                        str = nextElement.getHostAddress().toString();
                        return str;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return str;
    }

    /**
     * Runs server-sent actions in list order by matching each action type id as trimmed text,
     * ignoring case; for example " 174 " triggers logoutToLogin. Ids that match nothing are
     * skipped. Ids 173 and 177 end the method, so anything after them is not run: for [176, 173,
     * 174], restartToHome runs, the broadcast may be sent, and 174 is never reached. Each element
     * must be an ActionList with a non-null type id, or the cast or trim throws.
     */
    public static void handleActions(Context context, List list, String source) {
        List<ActionList> arrayList = new ArrayList<>();
        if (list != null) {
            arrayList.addAll(list);
        }
        // A null or empty list exits before any action runs.
        if (arrayList.size() <= 0) {
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ActionList actionList = (ActionList) arrayList.get(i);
            if (actionList.getActionTypeId().trim().equalsIgnoreCase(175 + "")) {
                // clearApplicationUserData wipes the app's data and ends its process, so actions
                // after a 175 may never run.
                clearAppData(context);
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(176 + "")) {
                restartToHome(context);
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(174 + "")) {
                logoutToLogin(context);
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(322 + "")) {
                showPasswordExpiredAlert(context, "Your password has been expired, Please reset your password!");
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(323 + "")) {
                showExpiredIdAlert(context, "Your id has been expired, Please contact to administrator!");
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(173 + "")) {
                // source must be non-null when a 173 arrives. The "notification_symbol" intent is
                // skipped only when source equals "notification", ignoring case.
                if (!source.equalsIgnoreCase("notification")) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notification_symbol"));
                }
                return;
            } else if (actionList.getActionTypeId().trim().equalsIgnoreCase(177 + "")) {
                // Unlike 173, this broadcast does not depend on source.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notification_symbol"));
                return;
            }
        }
    }

    /**
     * The lookaheads require at least 8 characters, a digit, a lowercase letter, an uppercase
     * letter and one of !@#$%*()_+^&}{:;?. somewhere. The final character class allows only
     * digits, ASCII letters and !@#$%*()_+^&, so a password must pass both. For example "Abcdef1!"
     * returns true, while "Abcdef1." returns false: the '.' satisfies the special-character
     * lookahead but is not in the final class. Spaces always fail. A null password throws.
     */
    public static boolean isValidPassword(String password) {

        Pattern pattern;
        Matcher matcher;
        String PASSWORD_PATTERN = "^(?=^.{8,}$)(?=(?:.*?\\d){1})(?=(?:.*?[a-z]){1})(?=(?:.*?[A-Z]){1})(?=(?:.*?[!@#$%*()_+^&}{:;?.]){1})(?!.*\\\\s)[0-9a-zA-Z!@#$%*()_+^&]*$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets all login, case and preference state but keeps the device and header tokens. Images
     * are removed only when FileDbHandler reports zero rows; otherwise the files stay. The cached
     * MyApplication.headerToken field is not touched here.
     */
    public static void clearSessionData(Context context) {
        // Both tokens are read before sharedPreference.clear() below, which would erase them, and
        // are written back after it.
        String e = MyApplication.sharedPreference.getString("DeviceTok");
        String e2 = MyApplication.sharedPreference.getString("header_tok");
        LoginDatabase.clearLoginInfo(context);
        CaseListDb.clearCases(context);
        MyApplication.dataObject.clear();
        MyApplication.caseList = null;
        if (FileDbHandler.getNumberOfRows(context) == 0) {
            clearImageCache(context);
        }
        MyApplication.sharedPreference.clear();
        MyApplication.activeCounter = 0;
        MyApplication.encryptValue =     null;
        MyApplication.sharedPreference.putString("header_tok", e2);
        MyApplication.sharedPreference.putString("DeviceTok", e);
    }

    /**
     * The boolean result is ignored and any exception is swallowed, so a failed wipe leaves no
     * trace to the caller.
     */
    public static void clearAppData(Context context) {
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Deletes the direct entries of the same-named folder under both the cache and files
     * directories, and keeps the folders themselves. File.delete results are ignored, so a
     * non-empty subfolder stays in place. A missing folder is skipped.
     */
    public static void clearImageCache(Context context) {
        File externalCacheDir = new File(context.getCacheDir(), "HDFC_IMAGES");
        File externalFilesDir = new File(context.getFilesDir(), "HDFC_IMAGES");
        File[] arr = {externalCacheDir, externalFilesDir};
        for (int i = 0; i < 2; i++) {
            File file = arr[i];
            String[] listFiles = file.exists() ? file.list() : null;
            if (listFiles != null) {
                for (String str : listFiles) {
                    new File(file, str).delete();
                }
            }
        }
    }

    /**
     * Exceptions from dismiss, for example when the dialog's window is already gone, are
     * swallowed. The reference is kept, so isProgressDialogShowing afterwards reports false
     * through isShowing.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Uses the same shared field and gate as showExpiredIdAlert, so if the expired-id alert is
     * showing, this call only clears the field. Unlike that alert, OK keeps the login data: it
     * closes every tracked activity and opens DefaultPasswordChangeActivity in a new, cleared
     * task.
     */
    public static void showPasswordExpiredAlert(final Context context, String str) {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog = null;
            return;
        }
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ok_alert_layout, null);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(str);
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context, 7);
        ((Button) inflate.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(context, DefaultPasswordChangeActivity.class);
                // The stored remember_me value is passed on as an extra, with false when the
                // preference is off.
                if (MyApplication.sharedPreference.getBoolean("remember_me")) {
                    intent.putExtra("remember_me", true);
                } else {
                    intent.putExtra("remember_me", false);
                }
                MyApplication.clearActivityStack();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        sweetAlertDialog = alertDialog;
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setCustomView(inflate);
        sweetAlertDialog.show();
    }

    /**
     * Returns the first non-loopback IPv6 address, including link-local ones, with any zone suffix
     * removed by splitting on '%'; for example "fe80::1%wlan0" becomes "fe80::1". It returns ""
     * when there is none or the lookup throws.
     */
    public static String getIpv6Address() {
        String str = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (true) {
                    if (inetAddresses.hasMoreElements()) {
                        InetAddress nextElement = inetAddresses.nextElement();
                        if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet6Address) {
                            str = nextElement.getHostAddress().toString().split("%")[0];
                            return str;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return str;
    }

    /**
     * May return null when no network is active; isNetworkConnected checks for that before using
     * the result.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * Each call returns new item objects with both answers false and empty remarks, so callers can
     * edit them freely. A new ChecklistModels is made for each item because the item classes are
     * inner classes and need an enclosing instance.
     */
    public static List getDeploymentTasks() {
        ArrayList arrayList = new ArrayList();
        ChecklistModels checklistModels = new ChecklistModels();
        ChecklistModels.DeploymentItem deploymentItem = checklistModels.new DeploymentItem();
        deploymentItem.setQuestion("Rolls delivery");
        deploymentItem.setYes(false);
        deploymentItem.setNo(false);
        deploymentItem.setRemarks("");
        arrayList.add(deploymentItem);
        ChecklistModels checklistModels2 = new ChecklistModels();
        ChecklistModels.DeploymentItem deploymentItem2 = checklistModels2.new DeploymentItem();
        deploymentItem2.setQuestion("Training given");
        deploymentItem2.setYes(false);
        deploymentItem2.setNo(false);
        deploymentItem2.setRemarks("");
        arrayList.add(deploymentItem2);
        ChecklistModels checklistModels3 = new ChecklistModels();
        ChecklistModels.DeploymentItem deploymentItem3 = checklistModels3.new DeploymentItem();
        deploymentItem3.setQuestion("Settlement");
        deploymentItem3.setYes(false);
        deploymentItem3.setNo(false);
        deploymentItem3.setRemarks("");
        arrayList.add(deploymentItem3);
        ChecklistModels checklistModels4 = new ChecklistModels();
        ChecklistModels.DeploymentItem deploymentItem4 = checklistModels4.new DeploymentItem();
        deploymentItem4.setQuestion("BQR Deployed");
        deploymentItem4.setYes(false);
        deploymentItem4.setNo(false);
        deploymentItem4.setRemarks("");
        arrayList.add(deploymentItem4);
        return arrayList;
    }

    /**
     * Builds three HardwareIssueItem entries in the same way, in a fixed order.
     */
    public static List getCableIssueOptions() {
        ArrayList arrayList = new ArrayList();
        ChecklistModels checklistModels = new ChecklistModels();
        ChecklistModels.HardwareIssueItem hardwareIssueItem = checklistModels.new HardwareIssueItem();
        hardwareIssueItem.setQuestion("Battery Related");
        hardwareIssueItem.setYes(false);
        hardwareIssueItem.setNo(false);
        hardwareIssueItem.setRemarks("");
        arrayList.add(hardwareIssueItem);
        ChecklistModels checklistModels2 = new ChecklistModels();
        ChecklistModels.HardwareIssueItem hardwareIssueItem2 = checklistModels2.new HardwareIssueItem();
        hardwareIssueItem2.setQuestion("Adaptor Related");
        hardwareIssueItem2.setYes(false);
        hardwareIssueItem2.setNo(false);
        hardwareIssueItem2.setRemarks("");
        arrayList.add(hardwareIssueItem2);
        ChecklistModels checklistModels3 = new ChecklistModels();
        ChecklistModels.HardwareIssueItem hardwareIssueItem3 = checklistModels3.new HardwareIssueItem();
        hardwareIssueItem3.setQuestion("Data Cable");
        hardwareIssueItem3.setYes(false);
        hardwareIssueItem3.setNo(false);
        hardwareIssueItem3.setRemarks("");
        arrayList.add(hardwareIssueItem3);
        return arrayList;
    }

    /**
     * Builds seven ChecklistAnswer entries, each in the unanswered state.
     */
    public static List getTerminalCheckItems() {
        ArrayList arrayList = new ArrayList();
        ChecklistModels checklistModels = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion = checklistModels.new ChecklistAnswer();
        checklistQuestion.setQuestion("Display Related");
        checklistQuestion.setYes(false);
        checklistQuestion.setNo(false);
        checklistQuestion.setRemarks("");
        arrayList.add(checklistQuestion);
        ChecklistModels checklistModels2 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion2 = checklistModels2.new ChecklistAnswer();
        checklistQuestion2.setQuestion("Software");
        checklistQuestion2.setYes(false);
        checklistQuestion2.setNo(false);
        checklistQuestion2.setRemarks("");
        arrayList.add(checklistQuestion2);
        ChecklistModels checklistModels3 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion3 = checklistModels3.new ChecklistAnswer();
        checklistQuestion3.setQuestion("Printer");
        checklistQuestion3.setYes(false);
        checklistQuestion3.setNo(false);
        checklistQuestion3.setRemarks("");
        arrayList.add(checklistQuestion3);
        ChecklistModels checklistModels4 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion4 = checklistModels4.new ChecklistAnswer();
        checklistQuestion4.setQuestion("Keypad");
        checklistQuestion4.setYes(false);
        checklistQuestion4.setNo(false);
        checklistQuestion4.setRemarks("");
        arrayList.add(checklistQuestion4);
        ChecklistModels checklistModels5 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion5 = checklistModels5.new ChecklistAnswer();
        checklistQuestion5.setQuestion("Connectivity");
        checklistQuestion5.setYes(false);
        checklistQuestion5.setNo(false);
        checklistQuestion5.setRemarks("");
        arrayList.add(checklistQuestion5);
        ChecklistModels checklistModels6 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion6 = checklistModels6.new ChecklistAnswer();
        checklistQuestion6.setQuestion("EMV Checked");
        checklistQuestion6.setYes(false);
        checklistQuestion6.setNo(false);
        checklistQuestion6.setRemarks("");
        arrayList.add(checklistQuestion6);
        ChecklistModels checklistModels7 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistQuestion7 = checklistModels7.new ChecklistAnswer();
        checklistQuestion7.setQuestion("Contactless");
        checklistQuestion7.setYes(false);
        checklistQuestion7.setNo(false);
        checklistQuestion7.setRemarks("");
        arrayList.add(checklistQuestion7);
        return arrayList;
    }

    /**
     * Returns the default zone's long display name, "|", and its current UTC offset as a sign and
     * HH:MM, with daylight time included. For example, 19800000 ms gives 5 hours and 330 % 60 = 30
     * minutes, so "+05:30". For -12600000 ms, division truncates to -3 and -210 % 60 = -30; the
     * absolute values with a "-" sign give "-03:30".
     */
    public static String getTimeZoneInfo(String language) {
        TimeZone instance = TimeZone.getDefault();
        int offset = instance.getOffset(Calendar.getInstance(instance).getTimeInMillis());
        return instance.getDisplayName() + "|" + ((offset >= 0 ? "+" : "-") + String.format("%02d:%02d", new Object[]{Integer.valueOf(Math.abs(offset / 3600000)), Integer.valueOf(Math.abs((offset / 60000) % 60))}));
    }

    /**
     * Returns null when the package cannot be found.
     */
    public static String getAppVersionName(Context context) {
        String version = null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.getMessage();
            return version;
        }

    }

    /**
     * Builds six ChecklistQuestion entries, unanswered and with empty remarks.
     */
    public static List getPaymentOptions() {
        ArrayList arrayList = new ArrayList();
        ChecklistModels checklistModels = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion = checklistModels.new ChecklistQuestion();
        checklistQuestion.setQuestion("PUSH / PULL");
        checklistQuestion.setYes(false);
        checklistQuestion.setNo(false);
        checklistQuestion.setRemarks("");
        arrayList.add(checklistQuestion);
        ChecklistModels checklistModels2 = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion2 = checklistModels2.new ChecklistQuestion();
        checklistQuestion2.setQuestion("We Accept");
        checklistQuestion2.setYes(false);
        checklistQuestion2.setNo(false);
        checklistQuestion2.setRemarks("");
        arrayList.add(checklistQuestion2);
        ChecklistModels checklistModels3 = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion3 = checklistModels3.new ChecklistQuestion();
        checklistQuestion3.setQuestion("Pen Stand");
        checklistQuestion3.setYes(false);
        checklistQuestion3.setNo(false);
        checklistQuestion3.setRemarks("");
        arrayList.add(checklistQuestion3);
        ChecklistModels checklistModels4 = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion4 = checklistModels4.new ChecklistQuestion();
        checklistQuestion4.setQuestion("Discover / Diners");
        checklistQuestion4.setYes(false);
        checklistQuestion4.setNo(false);
        checklistQuestion4.setRemarks("");
        arrayList.add(checklistQuestion4);
        ChecklistModels checklistModels5 = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion5 = checklistModels5.new ChecklistQuestion();
        checklistQuestion5.setQuestion("Diners Club");
        checklistQuestion5.setYes(false);
        checklistQuestion5.setNo(false);
        checklistQuestion5.setRemarks("");
        arrayList.add(checklistQuestion5);
        ChecklistModels checklistModels6 = new ChecklistModels();
        ChecklistModels.ChecklistQuestion checklistQuestion6 = checklistModels6.new ChecklistQuestion();
        checklistQuestion6.setQuestion("Diners - We accept");
        checklistQuestion6.setYes(false);
        checklistQuestion6.setNo(false);
        checklistQuestion6.setRemarks("");
        arrayList.add(checklistQuestion6);
        return arrayList;
    }

    /**
     * Only digits 1 to 9 are checked, so "A0" returns false. A null text throws.
     */
    public static boolean containsDigit(String text) {
        return text.contains(2 + "") || text.contains(3 + "") || text.contains(4 + "") || text.contains(5 + "") || text.contains(6 + "") || text.contains(7 + "") || text.contains(8 + "") || text.contains(9 + "") || text.contains(1 + "");
    }

    /**
     * The soft keyboard is closed through the focused view's window token, so nothing happens when
     * no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static void setAdjustResizeMode(Activity activity) {
        // setSoftInputMode replaces the whole mode, so the keyboard starts hidden and the adjust
        // bits are reset to unspecified.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * A TYPE_WIFI network passes for any subtype, TYPE_MOBILE only for the listed
     * subtypes, and any other type fails.
     */
    public static boolean isConnectionUsable(int type, int subtype) {

        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_NR:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                // UNKNOWN and every unlisted subtype, such as EDGE or GPRS, count as not usable.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:

                    return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // False when there is no active network, it is not connected, or its type fails
        // isConnectionUsable; for example a connected EDGE mobile link returns false.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !isConnectionUsable(activeNetworkInfo.getType(), activeNetworkInfo.getSubtype())) {
            return false;
        }
        return true;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at run time, so th is thrown unchanged with its own type and
        // stack trace, and the declared RuntimeException is never returned.
        throw (T) th;
    }

    /** True when this app's process is not in the foreground (no screen of it visible); false when unknown. */
    public static boolean isAppInBackground() {
        try {
            android.app.ActivityManager.RunningAppProcessInfo state = new android.app.ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills state for the calling process. Any importance other than
            // IMPORTANCE_FOREGROUND, including IMPORTANCE_VISIBLE, makes the method return true.
            android.app.ActivityManager.getMyMemoryState(state);
            return state.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } catch (Exception e) {
            return false;
        }
    }
}
