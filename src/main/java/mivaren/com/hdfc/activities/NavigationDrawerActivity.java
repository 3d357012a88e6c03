/*
 * Hosts the app's navigation drawer, toolbar and two blinking status icons for its subclasses.
 * onCreate registers two local broadcast receivers, builds the views, then fills the drawer from
 * the stored login response and may open the start screen or fetch an important note. A drawer tap
 * passes the item's nav id to navigateTo, which starts the matching screen. The save and restore
 * callbacks copy a fixed set of Uri or String fields, looked up by name on subclasses through
 * reflection, into and out of the state Bundle.
 */
package mivaren.com.hdfc.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.InventoryScreeens.InventoryActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.MoveOrderActivity;
import mivaren.com.hdfc.models.server_requests.NotesRequest;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.models.server_responses.NotesResponse;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import retrofit2.Call;
import retrofit2.Response;
import app.core.JourneyDbHandler;
import app.core.RestClient;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import core.NavigationAdapter;
import retrofit2.Callback;
import app.core.LoginDatabase;
import app.core.AppUtils;

public class NavigationDrawerActivity extends HomeActivity {

    /**
     * Bundle keys are this prefix plus a field name, for example "camera_state_fileUri".
     */
    private static final String CAMERA_STATE_PREFIX = "camera_state_";
    /**
     * Field names that the save and restore callbacks look up on the running subclass.
     */
    public static final String[] cameraStateFields = {"fileUri", "photoName", "photoPath", "imageName"};

    /**
     * Points at the most recently created instance, since onCreate overwrites it each time.
     */
    public static NavigationDrawerActivity navigationDrawerActivity;
    /**
     * Static, so it lives for the whole process: only the first setupNavigation call in the
     * process routes to the start screen.
     */
    public static boolean isFirstLaunch = true;
    protected FrameLayout frameContainer;
    private ImageView toolBarImage;
    private TextView tvUserName;
    private DrawerLayout mDrawerLayout;
    private FrameLayout frame;

    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView imgNotification;
    private ImageView imgStartEndSymbol;
    /**
     * Both animations are built in initViews and started by the broadcast receivers.
     */
    private Animation animation, animationNotificaton;

    private ActionBar mActionBar;
    private Toolbar toolBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        // Rebroadcasting straight after registering makes the receiver set the journey symbol once
        // from stored state. LocalBroadcastManager delivers it later on the main thread, after
        // initViews has assigned the image view.
        navigationDrawerActivity = this;
        //LocalBroadcast for change start and end image
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("update_start_end_journey_symbol"));
        Intent intent = new Intent("update_start_end_journey_symbol");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        //LocalBroadcast for change the notification image
        LocalBroadcastManager.getInstance(this).registerReceiver(inventoryReceiver, new IntentFilter("notification_symbol"));

        // Must run before setupNavigation, which uses tvUserName, toolBarImage and mActionBar.
        initViews();

        setupNavigation();
    }

    private void initViews() {
        toolBarImage = findViewById(R.id.toolBarImage);
        imgNotification = findViewById(R.id.img_notification);
        imgStartEndSymbol = findViewById(R.id.img_start_end_symbol);
        TextView tvNotification = findViewById(R.id.tvNotification);
        tvUserName = findViewById(R.id.user_name);
        frame = findViewById(R.id.frame);
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        mActionBar = getSupportActionBar();

        // Alpha goes from 1 to 0 over 1000 ms and then back, forever, so the icon blinks with a 2
        // s cycle.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        animationNotificaton = new AlphaAnimation(1.0f, 0.0f);
        animationNotificaton.setDuration(1000);
        animationNotificaton.setInterpolator(new LinearInterpolator());
        animationNotificaton.setRepeatCount(Animation.INFINITE);
        animationNotificaton.setRepeatMode(Animation.REVERSE);

        // A tap shows the stopped bell, stops the blinking and opens the notification screen.
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop Animation
                imgNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_icon_stopped));
                animationNotificaton.cancel();
                Intent intent = new Intent(NavigationDrawerActivity.this, NotificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
    }

    /*This Broadcast Receiver is used to change the journey symbol based on start and stop journey*/
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the last journey action stored for this user. Only "StartJourney", ignoring
            // case and whitespace, shows the blinking tracking icon; any other value shows the
            // still icon.
            String action = JourneyDbHandler.getAction(NavigationDrawerActivity.this, MyApplication.sharedPreference.getInt("user_id"));

            if (action.trim().equalsIgnoreCase("StartJourney")) {
                getStartEndImage(NavigationDrawerActivity.this).startAnimation(getStartEndAnimation(NavigationDrawerActivity.this));
                getStartEndImage(NavigationDrawerActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.tracking));
            } else {
                getStartEndImage(NavigationDrawerActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.un_tracking));
                getStartEndAnimation(NavigationDrawerActivity.this).cancel();

            }

        }
    };

    /*BroadcastReceiver to change Notification image, when inventory came*/
    private BroadcastReceiver inventoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any "notification_symbol" broadcast turns on the blinking bell; the intent's
            // contents are not read.
            getNotificationImage(NavigationDrawerActivity.this).startAnimation(getNotificationAnimation(NavigationDrawerActivity.this));
            getNotificationImage(NavigationDrawerActivity.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_icon));
        }
    };

    @Override
    public void onDestroy() {
        // Both receivers are removed here because they hold a reference to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver((mMessageReceiver));
        LocalBroadcastManager.getInstance(this).unregisterReceiver((inventoryReceiver));
        super.onDestroy();
    }

    private void setupNavigation() {

        // The stored login response gives the name, the toolbar icon, the drawer items and the
        // role; it can be null, and each use below checks for that.
        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getString("user_id"));
        if (loginResponse != null) {

            if (loginResponse.getFirstName() != null) {
                String userName = (loginResponse.getFirstName() + " " + loginResponse.getLastName());
                tvUserName.setText(userName);
            }

            // The icon is loaded only when the URL is non-blank. Picasso shows the preview icon
            // while loading and the app icon on error.
            if (loginResponse.getAppBarIcon() != null && !loginResponse.getAppBarIcon().trim().equalsIgnoreCase("")) {
                Picasso.get().load(loginResponse.getAppBarIcon()).placeholder(R.drawable.app_preview_icon)
                        .error(R.drawable.app_icon)
                        .into(toolBarImage);
            }

        }
        frameContainer = findViewById(R.id.frame_container);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.list_slidermenu);

        if (loginResponse != null && loginResponse.getNavigationList().size() > 0) {
            int[] navIcons = {R.drawable.dashboard, R.drawable.casesicon, R.drawable.inventoryicon, R.drawable.moveorder_icon, R.drawable.profileicon};
            // Icons are set by position: a list of 3 items gets dashboard, cases and inventory,
            // and items beyond the fifth keep whatever icon they had.
            for (int i = 0; i < navIcons.length && i < loginResponse.getNavigationList().size(); i++) {
                loginResponse.getNavigationList().get(i).setNavIcon(String.valueOf(navIcons[i]));
            }
        }
        // With no login response the drawer gets an empty list instead of null.
        NavigationAdapter adapter = new NavigationAdapter(this, loginResponse != null
                ? (ArrayList<LoginResponse.NavigationList>) loginResponse.getNavigationList()
                : new ArrayList<LoginResponse.NavigationList>());
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new NavigationItemClickListener());
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.new_menu);
        mActionBar.setHomeButtonEnabled(true);
        // The toggle ties the drawer to the toolbar's home button; app_name is used for both the
        // open and close descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolBar, R.string.app_name,
                R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // 210 is the start-screen id handled in navigateTo, and that branch finishes this
        // activity.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            navigateTo(210, null);
        }


        boolean showImportantNotes = MyApplication.sharedPreference.getBoolean("show_important_notes");

        // Notes are fetched only for users whose role is not 305 and only while the preference is
        // true; onNotesDialogProceed sets it to false.
        if (loginResponse != null && loginResponse.getRoleId() != 305)
            if (showImportantNotes) {
                fetchImportantNotes(this);
            }
    }

    /**
     * The four static getters take an instance so code holding only an activity reference can
     * reach its private views and animations.
     */
    public static Animation getStartEndAnimation(NavigationDrawerActivity navigationActivity) {
        return navigationActivity.animation;
    }

    public static Animation getNotificationAnimation(NavigationDrawerActivity navigationActivity) {
        return navigationActivity.animationNotificaton;
    }

    public static ImageView getNotificationImage(NavigationDrawerActivity navigationDrawerActivity) {
        return navigationDrawerActivity.imgNotification;
    }

    public static ImageView getStartEndImage(NavigationDrawerActivity drawerActivity) {
        return drawerActivity.imgStartEndSymbol;
    }

    /**
     * Looks up the tapped item from the adapter and forwards its nav id, not the list position, to
     * navigateTo.
     */
    public class NavigationItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LoginResponse.NavigationList navigationItem = (LoginResponse.NavigationList) parent.getItemAtPosition(position);
            onDrawerItemSelected(NavigationDrawerActivity.this, navigationItem.getNavId(), view);
        }
    }

    /**
     * Despite its name, position carries the nav id that navigateTo switches on.
     */
    public static void onDrawerItemSelected(NavigationDrawerActivity navigationActivity, int position, View view) {
        navigationActivity.navigateTo(position, view);
    }

    /**
     * Delegates to showAlertDialog, which does nothing if the activity is finishing or destroyed.
     */
    public static void showNotesDialog(NavigationDrawerActivity homeActivity, String description, String noteHeaderName) {
        homeActivity.showAlertDialog(description, noteHeaderName);
    }

    /*This method is used to show important notes and get response from server*/
    public final void fetchImportantNotes(Activity activity) {

        // Without a network connection the call is skipped quietly and the preference stays true.
        if (!AppUtils.isNetworkConnected(activity))
            return;

        try {

            NotesRequest request = new NotesRequest();
            // The string concatenation turns a null user id into the text "null".
            request.setUserId("" + MyApplication.sharedPreference.getString("user_id"));

            RestClient restClient = new RestClient(this);

            // Along with the header token, the request is sent with a SHA-256 hex digest of its
            // Gson JSON form.
            Call<NotesResponse> notesResponseCall = restClient.getApi().getNotes(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(request)), request);
            notesResponseCall.enqueue(new Callback<NotesResponse>() {
                @Override
                public void onResponse(Call<NotesResponse> call, Response<NotesResponse> response) {
                    // A note is shown only if the HTTP call succeeded, the body exists, its own
                    // response code is 200 and its id is positive.
                    if (response != null && response.isSuccessful() && response.body() != null
                            && response.body().getResponseCode() == 200) {

                        // Retrofit callbacks may arrive off the UI thread, so the dialog is posted
                        // with runOnUiThread.
                        if (response.body().getId() > 0)
                            runOnUiThread(() -> showNote(response));

                    } else {
                        try {
                            if ((response == null || response.body() == null)
                                    && !response.message().equalsIgnoreCase("Internal Server Error")) {
                                if (response.message().contains("java.lang")) {
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotesResponse> call, Throwable t) {
                    if (t.getMessage() != null && !t.getMessage().toLowerCase().contains(activity.getResources().getString(R.string.failed_to_connect_message))) {

                        if (t.getMessage().toLowerCase().contains(activity.getResources().getString(R.string.certificate_pinning_failure))) {

                        }
                    }
                }

                // Uses the note's description as the message and its header name as the title.
                private void showNote(Response<NotesResponse> response) {
                    NavigationDrawerActivity.showNotesDialog(NavigationDrawerActivity.this, response.body().getDescription(),
                            response.body().getNoteHeaderName());
                }
            });

        } catch (Exception e) {
            // Errors thrown while building or queuing the request are shown as a short toast.
            Toast.makeText(activity, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            String message = e.getMessage();
        }
    }

    public final void showAlertDialog(String showMessage, String noteHeaderName) {

        // Showing a dialog on a finishing or destroyed activity throws, so this case returns
        // early.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(noteHeaderName);
        alertDialog.setMessage(showMessage);
        // Not cancelable, so the dialog closes only through Proceed, which also clears the
        // preference.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Proceed", NavigationDrawerActivity::onNotesDialogProceed);
        alertDialog.show();
    }

    public final void navigateTo(int navId, View view) {

        // Runs for every id, including unknown ones: reinitialises app state, closes the drawer,
        // clears the activity stack and briefly disables clicks on the tapped view, which is null
        // on first launch.
        MyApplication.reinitialize(this);
        mDrawerLayout.closeDrawers();
        MyApplication.clearActivityStack();
        AppUtils.disableClickTemporarily(view);

        switch (navId) {
            // Start screen: role 305 goes to the case list and every other role, or a missing
            // login, goes to the dashboard.
            case 210:
                Intent mIntent;
                LoginResponse loginResponse = LoginDatabase.getLoginResponse(NavigationDrawerActivity.this, MyApplication.sharedPreference.getString("user_id"));
                if (loginResponse != null && loginResponse.getRoleId() == 305)
                    mIntent = new Intent(NavigationDrawerActivity.this, CaseListActivity.class);
                else
                    mIntent = new Intent(NavigationDrawerActivity.this, MServiceDashboardActivity.class);

                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Only this branch finishes the current activity; the others leave it under the
                // new screen.
                finish();
                break;

            case 211:
                startActivity(new Intent(NavigationDrawerActivity.this, CaseListActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case 212:
                startActivity(new Intent(NavigationDrawerActivity.this, InventoryActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;

            case 213:
                startActivity(new Intent(NavigationDrawerActivity.this, MoveOrderActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;

            case 214:
                startActivity(new Intent(NavigationDrawerActivity.this, ProfileActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            // Ids outside 210 to 214 open nothing.
            default:
                break;
        }
    }

    /**
     * Proceed handler, passed as a method reference; setting the preference to false stops
     * setupNavigation from fetching notes again.
     */
    public static void onNotesDialogProceed(DialogInterface dialog, int id) {
        dialog.dismiss();
        MyApplication.sharedPreference.putBoolean("show_important_notes", false);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // For each name, a saved value is restored only if the key exists, the field resolves, the
        // field is still null and the saved object fits its type.
        for (String fieldName : cameraStateFields) {
            String key = CAMERA_STATE_PREFIX + fieldName;
            if (savedInstanceState.containsKey(key)) {
                Field field = findCameraStateField(fieldName);
                if (field != null) {
                    try {
                        // A field that already holds a value is left alone, so state set during
                        // onCreate wins over the Bundle.
                        if (field.get(this) == null) {
                            Object saved = savedInstanceState.get(key);
                            if (saved != null && field.getType().isInstance(saved)) {
                                field.set(this, saved);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Only Uri values, stored as Parcelables, and String values are written; a null field writes
     * no key, so restore leaves it unchanged.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (String fieldName : cameraStateFields) {
            Field field = findCameraStateField(fieldName);
            if (field != null) {
                try {
                    Object value = field.get(this);
                    if (value instanceof Uri) {
                        outState.putParcelable(CAMERA_STATE_PREFIX + fieldName, (Uri) value);
                    } else if (value instanceof String) {
                        outState.putString(CAMERA_STATE_PREFIX + fieldName, (String) value);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /*Looks up a non-static, non-final Uri or String field with the given name in the subclasses of this activity*/
    public final Field findCameraStateField(String fieldName) {
        // Starts at the running class and climbs towards this class. If the running class is
        // NavigationDrawerActivity itself, the loop never runs and null is returned.
        Class<?> clazz = getClass();
        while (clazz != null && clazz != NavigationDrawerActivity.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                int modifiers = field.getModifiers();
                // The first class that declares the name decides the result: a static or final
                // field returns null, and superclasses are not searched.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    return null;
                }
                Class<?> fieldType = field.getType();
                // Only Uri and String fields are accepted, matching the two types handled in
                // onSaveInstanceState.
                if (fieldType != Uri.class && fieldType != String.class) {
                    return null;
                }
                // Subclass fields may be private, so access is opened before get and set are
                // called.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // When the name is not declared here, the search moves one level up.
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

}
