/*
 * Shows an update prompt and, when the user taps OK, downloads an APK and hands it to the system
 * installer. The constructor posts the non-cancelable dialog to the UI thread. The OK handler
 * dismisses it, creates a progress handler in impl, and starts a background thread. That thread
 * writes the file into a cache subdirectory, signals the handler, and launches the installer
 * through a FileProvider URI. Failures become long toasts posted back to the UI thread. The static
 * helpers reach the shared progressDialog and impl fields through the instance they are given.
 */
package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import mivaren.com.hdfc.uat.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppUpdater {
    @NonNull
    private final Activity activity;
    @Nullable
    private CustomAlertDialog progressDialog;
    @Nullable
    private ProgressDialogHandler impl;

    /**
     * runOnUiThread lets the constructor be called from any thread, since the dialog must be built
     * on the UI thread.
     */
    public AppUpdater(Activity activity, String versionName, String message, String versionUrl) {
        this.activity = activity;
        this.activity.runOnUiThread(() -> showUpdateDialogOnUi(this, message, versionName, versionUrl));
    }

    // ------------------- MAIN APK DOWNLOAD -------------------
    public void downloadApk(Activity activity, String url, String versionName) {
        // These start as null so the finally block closes only what was actually opened.
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutput = null;

        try {
            File updateDir = getUpdateDirectory(activity);
            // The target is versionName plus ".apk", so "2.1" becomes apk_updates/2.1.apk. A name
            // leading outside the directory throws IOException, which the catch below turns into a
            // toast.
            File updateFile = resolveInside(updateDir, versionName + ".apk");

            if (updateFile.exists()) updateFile.delete();

            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.connect();

            inputStream = new BufferedInputStream(downloadUrl.openStream(), 8192);
            fileOutput = new FileOutputStream(updateFile);

            byte[] buffer = new byte[8192];
            int bytesRead;

            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bytesRead);
            }

            fileOutput.flush();

            // Finish the progress handler
            if (impl != null) {
                // The handler is nulled after messages 1 and 2 so the finally block does not send
                // them a second time.
                impl.sendEmptyMessage(1);
                impl.sendEmptyMessage(2);
                impl = null;
            }

            // Close streams
            try { if(fileOutput!=null) fileOutput.close(); } catch(Exception ignored){}
            try { if(inputStream!=null) inputStream.close(); } catch(Exception ignored){}
            connection.disconnect();

            // The file is re-resolved and checked before installing; if it is missing, the user
            // sees a failure toast instead.
            File finalApk = resolveInside(getUpdateDirectory(activity), versionName + ".apk");
            if (finalApk.exists()) {
                installApk(activity, finalApk);
            } else {
                showErrorToast(this.activity, "Application upgrade failed");
            }

        } catch (IOException e) {
            showErrorToast(this.activity, "Error while downloading: " + e.getMessage());
        } finally {
            // Always cleanup
            if (impl != null) {
                impl.sendEmptyMessage(1);
                impl.sendEmptyMessage(2);
                impl = null;
            }
            try { if (fileOutput != null) fileOutput.close(); } catch (Exception ignored) {}
            try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) {}
            if (connection != null) connection.disconnect();
        }
    }


    /** Resolves a file name within the given directory, rejecting names that lead outside it */
    private static File resolveInside(File dir, String name) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
        // such as apk_updates2 from matching the prefix. "../x.apk" canonicalizes to the cache
        // directory itself, which lacks the separator, so it is rejected.
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /** Cache subdirectory for downloaded APKs */
    public File getUpdateDirectory(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        File external = context.getExternalCacheDir();
        if (external == null) external = context.getCacheDir();
        File updateDir = new File(external, "apk_updates");
        if (!updateDir.exists()) updateDir.mkdirs();
        return updateDir;
    }

    /** Launch the installer for the APK */
    public void installApk(Activity activity, File file) {
        try {
            // The content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the installer read a file
            // private to this app. The authority must match a provider declared for the app.
            Uri apkUri = FileProvider.getUriForFile(activity, "mivaren.com.hdfc.uat.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces any existing flags, while addFlags below adds to them; CLEAR_TASK
            // only takes effect together with NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);

            activity.startActivity(intent);

        } catch (Exception e) {
            showErrorToast(activity, "Failed to launch installer: " + e.getMessage());
        }
    }


    public void showErrorToast(Activity activity, String msg) {
        try {
            // Toasts need a thread with a Looper, and this is called from the download thread.
            activity.runOnUiThread(() -> showToast(activity, msg));
        } catch (Exception e) { e.getMessage(); }
    }

    // ------------------- UPDATE DIALOG -------------------
    public void showUpdateDialog(Activity activity, String message, String versionName, String versionUrl) {
        // Returns early when the dialog is already showing, so no second one is inflated.
        if (progressDialog != null && progressDialog.isShowing()) {
            // skip duplicate dialog
            progressDialog = null;
            AppUtils.doNothing();
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ok_alert_layout, null);

        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(message);

        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> onOkClicked(this, activity, versionUrl, versionName, v));

        // setCancelable(false) means the dialog can be left only through the OK button.
        progressDialog = new CustomAlertDialog(activity, 7);
        progressDialog.setCancelable(false);
        progressDialog.setCustomView(view);
        progressDialog.show();
    }

    public static void showUpdateDialogOnUi(AppUpdater appUpdater, String message, String versionName, String versionUrl) {
        appUpdater.showUpdateDialog(appUpdater.activity, message, versionName, versionUrl);
    }

    /**
     * impl is assigned on the UI thread before the worker starts, so downloadApk sees the handler
     * when it finishes.
     */
    public static void onOkClicked(AppUpdater appUpdater, Activity activity, String finalVersionUrl, String finalVersionName, View v) {
        Dialog dialog = appUpdater.progressDialog;
        if (dialog != null) dialog.dismiss();

        appUpdater.impl = new ProgressDialogHandler(activity, null, "", "Downloading Application...", false, false);
        // Network I/O cannot run on the main thread, so the download gets its own thread.
        new Thread(() -> AppUpdater.downloadSafely(appUpdater, activity, finalVersionUrl, finalVersionName)).start();
    }

    /**
     * Catching Exception keeps a runtime error from escaping the worker thread uncaught; the
     * exception is discarded.
     */
    public static void downloadSafely(AppUpdater appUpdater, Activity activity, String finalVersionUrl, String finalVersionName) {
            try {
                appUpdater.downloadApk(activity, finalVersionUrl, finalVersionName);
            } catch (Exception e) {
                e.getMessage();
            }

    }

    public static void showToast(Activity activity, String str) {
       Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
    }

}
