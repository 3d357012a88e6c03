package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps an active case coherent when Android recreates the app process.
 *
 * <p>MyApplication.caseList and MyApplication.dataObject are written into secure preferences
 * whenever an activity saves its instance state, and read back when an activity is recreated
 * with saved state. All secure preference work here is wrapped in try/catch(Throwable), so a
 * failure is never thrown to the activity.
 *
 * <p>If the saved data snapshot cannot be restored, dataObject is left empty - never half-filled -
 * and the case is restarted from the case list instead. Every restore failure is logged with
 * its reason.
 */
public final class CaseSessionStateKeeper implements Application.ActivityLifecycleCallbacks {

    public static final String ALIAS_BUTTON_LIST = "@caseList.buttonList";
    public static final String GENERIC = "@generic";
    public static final String LIST = "@list";
    public static final String MODULE = "CaseSessionStateKeeper";

    private final Gson gson = new Gson();

    /**
     * Set on the first onActivityCreated of the process and never reset, so only the first created
     * activity can trigger a restore.
     */
    public boolean initialized;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag is set before the saved-state check, so a fresh first activity also disables
        // any later restore in this process.
        if (initialized) return;
        initialized = true;
        // Only an activity recreated from saved state triggers a restore.
        if (savedInstanceState == null) return;
        // Without preferences nothing is restored, and because the flag is already set, no retry
        // happens.
        ServicePreferences pref = MyApplication.sharedPreference;
        if (pref == null) return;
        String activityName = activity.getClass().getSimpleName();
        // Restore caseList.
        if (MyApplication.caseList == null) {
            try {
                String caseListObject = pref.getSecureString("caseListObject");
                // Save writes "" when caseList was null, so an empty string means nothing to
                // restore.
                if (caseListObject != null && caseListObject.length() != 0) {
                    MyApplication.caseList =
                            gson.fromJson(caseListObject, CaseListResponse.CaseList.class);
                    AppLogger.info$default(
                            "CASE_LIST_RESTORED",
                            "stage=processRecreate screen=" + activityName,
                            null, null, null, null,
                            MODULE,
                            "onActivityCreated",
                            null, null, null, 1852, null
                    );
                }
            } catch (Throwable e) {
                AppLogger.error$default(
                        "CASE_LIST_RESTORE_EXCEPTION",
                        "stage=processRecreate screen=" + activityName,
                        null, null, null, null,
                        MODULE,
                        "onActivityCreated",
                        null, null, e, 828, null
                );
            }
        }
        // Restore dataObject, but only when it is still empty.
        if (!MyApplication.dataObject.isEmpty()) return;
        String snapshot = null;
        try {
            // A read failure is logged and restarts the case, like a refused snapshot.
            snapshot = pref.getSecureString("caseDataObjectSnapshot");
        } catch (Throwable e) {
            AppLogger.error$default(
                    "CASE_DATA_RESTORE_EXCEPTION",
                    "stage=processRecreate screen=" + activityName + " reason=snapshotReadFailed",
                    null, null, null, null,
                    MODULE,
                    "onActivityCreated",
                    null, null, e, 828, null
            );
            MyApplication.dataObject.clear();
            restartCaseFromList(activity);
            return;
        }
        // "" is written for an empty dataObject and after a failed save, so no restart is
        // triggered.
        if (snapshot == null || snapshot.length() == 0) return;
        String failureReason;
        try {
            failureReason = restoreDataObject(snapshot);
        } catch (Throwable e) {
            AppLogger.error$default(
                    "CASE_DATA_RESTORE_EXCEPTION",
                    "stage=processRecreate screen=" + activityName,
                    null, null, null, null,
                    MODULE,
                    "onActivityCreated",
                    null, null, e, 828, null
            );
            // The exception becomes a reason so that it takes the same clear-and-restart path as a
            // refused snapshot.
            failureReason = "exception=" + e.getClass().getSimpleName();
        }
        if (failureReason == null) {
            AppLogger.info$default(
                    "CASE_DATA_RESTORED",
                    "stage=processRecreate screen=" + activityName + " keys="
                            + MyApplication.dataObject.size(),
                    null, null, null, null,
                    MODULE,
                    "onActivityCreated",
                    null, null, null, 1852, null
            );
            return;
        }
        // Keeps dataObject empty rather than half-filled before the case is restarted.
        MyApplication.dataObject.clear();
        AppLogger.warn$default(
                "CASE_DATA_RESTORE_FAILED_RESTART_CASE",
                "stage=processRecreate screen=" + activityName + " reason=" + failureReason,
                null, null, null, null,
                MODULE,
                "onActivityCreated",
                null, null, null, 1852, null
        );
        restartCaseFromList(activity);
    }

    /**
     * Opens the case list in a new task and clears the old back stack, so no recreated screen
     * keeps running on the cleared data.
     */
    public final void restartCaseFromList(Activity activity) {
        try {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "The app was closed by the phone. Please start this case again.",
                    Toast.LENGTH_LONG
            ).show();
            Intent intent = new Intent(activity, CaseListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();

            // Posted, so it runs after the current callback returns and the rest of this
            // activity's creation still sees caseList.
            new Handler(Looper.getMainLooper()).post(() -> clearCaseList());
        } catch (Throwable e) {
            AppLogger.error$default(
                    "CASE_RESTART_NAVIGATION_EXCEPTION",
                    "screen=" + activity.getClass().getSimpleName(),
                    null, null, null, null,
                    MODULE,
                    "restartCaseFromList",
                    null, null, e, 828, null
            );
        }
    }

    /**
     * Applies the snapshot onto MyApplication.dataObject atomically: every entry is parsed and
     * validated into local structures first, and dataObject is only cleared and written once
     * nothing can fail anymore.
     *
     * <p>Values that were the same instance under several keys at save time are stored as
     * aliases and restored as the same instance again; the case list button list alias is
     * resolved against MyApplication.caseList.
     *
     * @return null on success, otherwise the reason of the failure
     */
    public final String restoreDataObject(String snapshot) throws ClassNotFoundException {
        // Malformed JSON or a non-object root throws here, and the caller turns that into a
        // restart.
        JsonObject root = JsonParser.parseString(snapshot).getAsJsonObject();
        JsonElement versionElement = root.get("v");
        // A missing "v" gives null and is refused like any version other than 1.
        Integer savedVersion = versionElement != null ? versionElement.getAsInt() : null;
        if (savedVersion == null || savedVersion.intValue() != 1) {
            // Unknown snapshot format: refuse instead of guessing how to read it.
            return "versionMismatch saved=" + savedVersion + " current=1";
        }
        JsonObject entries = root.getAsJsonObject("e");
        if (entries == null) return "noEntries";
        LinkedHashMap<String, Object> deserializedValues = new LinkedHashMap<>();
        LinkedHashMap<String, String> pendingAliases = new LinkedHashMap<>();
        // Phase 1: parse every entry into these local structures only.
        for (Map.Entry<String, JsonElement> snapshotEntry : entries.entrySet()) {
            String snapshotKey = snapshotEntry.getKey();
            JsonObject e = snapshotEntry.getValue().getAsJsonObject();
            // Any "x" entry refuses the whole snapshot, e.g. "key=items
            // unsupportedMap:java.util.HashMap", because that key could not be saved.
            if (e.has("x")) return "key=" + snapshotKey + " " + e.get("x").getAsString();
            // "n" keeps the key with a null value instead of dropping it.
            if (e.has("n")) {
                deserializedValues.put(snapshotKey, null);
            } else if (e.has("a")) {
                // Aliases are resolved after all plain entries are parsed, so the order of the
                // entries does not matter.
                pendingAliases.put(snapshotKey, e.get("a").getAsString());
            } else {
                deserializedValues.put(snapshotKey, deserializeValue(e));
            }
        }
        // Phase 2: resolve aliased references.
        for (Map.Entry<String, String> alias : pendingAliases.entrySet()) {
            String snapshotKey = alias.getKey();
            String aliasTarget = alias.getValue();
            Object resolved;
            // Resolves to the instance inside the restored caseList, so both share one object
            // again.
            if (ALIAS_BUTTON_LIST.equals(aliasTarget)) {
                CaseListResponse.CaseList caseList = MyApplication.caseList;
                resolved = caseList != null ? caseList.getButtonList() : null;
                if (resolved == null) return "key=" + snapshotKey + " aliasButtonListMissing";
            } else {
                // Targets are always plain entries, because the snapshot records only the first
                // key of each instance.
                if (!deserializedValues.containsKey(aliasTarget)) return "key=" + snapshotKey
                        + " aliasMissing=" + aliasTarget;
                resolved = deserializedValues.get(aliasTarget);
            }
            deserializedValues.put(snapshotKey, resolved);
        }
        // Phase 3 - nothing below can fail anymore: pure collection writes only.
        MyApplication.dataObject.clear();
        MyApplication.dataObject.putAll(deserializedValues);
        return null;
    }

    /**
     * Reads one value back from its type tag ("t", with "el" for a list's element class) and
     * its JSON ("j").
     */
    public final Object deserializeValue(JsonObject entry) throws ClassNotFoundException {
        // A missing "t" or "j" throws, and the caller turns that into a restart.
        String typeName = entry.get("t").getAsString();
        String json = entry.get("j").getAsString();
        if (GENERIC.equals(typeName)) {
            // Gson reads untyped JSON as LinkedTreeMap, ArrayList, String, Boolean or Double, so a
            // saved 5 comes back as 5.0.
            return gson.fromJson(json, Object.class);
        } else if (LIST.equals(typeName)) {
            JsonElement elementTypeElement = entry.get("el");
            String elementTypeName = elementTypeElement != null ? elementTypeElement.getAsString() : null;
            if (elementTypeName == null) {
                // No "el" means the list had no non-null elements, so [null, null] is restored as
                // an empty list.
                return new ArrayList<Object>();
            } else if (GENERIC.equals(elementTypeName)) {
                return gson.fromJson(json, Object.class);
            } else {
                // Every Collection comes back as an ArrayList. A removed element class throws
                // ClassNotFoundException.
                Type listType = TypeToken.getParameterized(
                        ArrayList.class, Class.forName(elementTypeName)
                ).getType();
                return gson.fromJson(json, listType);
            }
        } else {
            return gson.fromJson(json, Class.forName(typeName));
        }
    }

    /**
     * Serializes along these paths:
     * - LinkedTreeMap: tagged as generic.
     * - Any other Map: not serialized, an "x" entry is written instead.
     * - Collection: all non-null elements must share one class, which is stored as "el"
     *   (generic for LinkedTreeMap elements).
     * - Anything else: tagged with its runtime class name.
     */
    public final void serializeValue(Object value, JsonObject entry) {
        // Checked before Map because LinkedTreeMap is itself a Map. It is the shape Gson gives
        // back when reading as Object.
        if (value instanceof LinkedTreeMap) {
            entry.addProperty("t", GENERIC);
        } else if (value instanceof Map) {
            // Other maps would lose their key and value types, so they are marked, and restoring
            // refuses the snapshot.
            entry.addProperty("x", "unsupportedMap:" + value.getClass().getName());
            return;
        } else if (value instanceof Collection) {
            // Null elements are ignored when collecting the element classes.
            Set<Class<?>> elementClasses = new LinkedHashSet<>();
            for (Object element : (Collection<?>) value) {
                if (element != null) {
                    elementClasses.add(element.getClass());
                }
            }
            // A list with more than one element class cannot be read back with one element type.
            // Example: "mixedList:java.lang.String, java.lang.Integer".
            if (elementClasses.size() > 1) {
                StringBuilder classNames = new StringBuilder();
                int count = 0;
                for (Class<?> elementClass : elementClasses) {
                    if (++count > 1) {
                        classNames.append(", ");
                    }
                    classNames.append(ClassNameMapper.INSTANCE.map(elementClass));
                }
                entry.addProperty("x", "mixedList:" + classNames);
                return;
            }
            // An empty or all-null collection has no element class, so "el" is omitted.
            Class<?> elementClass = elementClasses.size() == 1 ? elementClasses.iterator().next() : null;
            if (elementClass != null && !isSerializableClass(elementClass)) {
                entry.addProperty("x", "unsupportedElement:" + elementClass.getName());
                return;
            }
            entry.addProperty("t", LIST);
            if (elementClass != null) {
                entry.addProperty(
                        "el",
                        LinkedTreeMap.class.isAssignableFrom(elementClass) ? GENERIC : elementClass.getName()
                );
            }
        } else {
            if (!isSerializableClass(value.getClass())) {
                entry.addProperty("x", "unsupportedType:" + value.getClass().getName());
                return;
            }
            // The runtime class name lets the restore load the class again with Class.forName.
            entry.addProperty("t", value.getClass().getName());
        }
        // Only reached on paths that wrote a "t" tag.
        entry.addProperty("j", gson.toJson(value));
    }

    /**
     * Framework (android., androidx.), java.io, anonymous and local classes are not serialized.
     */
    public final boolean isSerializableClass(Class<?> type) {
        String name = type.getName();
        return !name.startsWith("android.")
                && !name.startsWith("androidx.")
                && !name.startsWith("java.io.")
                && !type.isAnonymousClass()
                && !type.isLocalClass();
    }

    /**
     * Builds a JSON string from the current contents of MyApplication.dataObject, or "" when it
     * is empty. A value that is the same instance as one under an earlier key is written only
     * once; the later keys get an alias ("a") to it, and the case list button list gets its own
     * alias.
     */
    public final String buildDataObjectSnapshot(CaseListResponse.CaseList caseList) {
        // "" is read back as nothing to restore.
        if (MyApplication.dataObject.isEmpty()) return "";
        JsonObject entries = new JsonObject();
        // Identity, not equals: two equal but distinct values stay separate, and the first key
        // that holds an instance owns it.
        IdentityHashMap<Object, String> referenceSeen = new IdentityHashMap<>();
        List<CaseListResponse.ButtonList> buttonListInstance =
                caseList != null ? caseList.getButtonList() : null;
        List<Map.Entry<?, ?>> dataEntries =
                new ArrayList<Map.Entry<?, ?>>(MyApplication.dataObject.entrySet());
        for (Map.Entry<?, ?> dataEntry : dataEntries) {
            // A key that is not a String throws here, and the save path then stores "".
            String entryKey = (String) dataEntry.getKey();
            Object entryValue = dataEntry.getValue();
            JsonObject entry = new JsonObject();
            if (entryValue == null) {
                entry.addProperty("n", Boolean.TRUE);
            } else if (buttonListInstance != null && entryValue == buttonListInstance) {
                // Identity comparison with the instance held in the current caseList.
                entry.addProperty("a", ALIAS_BUTTON_LIST);
            } else if (referenceSeen.containsKey(entryValue)) {
                entry.addProperty("a", referenceSeen.get(entryValue));
            } else {
                // Recorded before serializing, so later keys alias this one even when it ends up
                // as "x". The restore refuses that x anyway.
                referenceSeen.put(entryValue, entryKey);
                try {
                    serializeValue(entryValue, entry);
                } catch (Throwable t) {
                    entry.addProperty(
                            "x",
                            entryValue.getClass().getName() + ":" + t.getClass().getSimpleName()
                    );
                }
            }
            entries.add(entryKey, entry);
        }
        JsonObject root = new JsonObject();
        // Must equal the version accepted by restoreDataObject. A format change means changing
        // both.
        root.addProperty("v", 1);
        root.add("e", entries);
        return root.toString();
    }

    /**
     * Saves MyApplication.caseList and a snapshot of the live MyApplication.dataObject on every
     * save-instance-state, so that they can be restored after the process was killed.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ServicePreferences pref = MyApplication.sharedPreference;
        if (pref == null) return;
        CaseListResponse.CaseList caseList = MyApplication.caseList;
        try {
            pref.putSecureString(
                    "caseListObject",
                    caseList != null ? gson.toJson(caseList) : ""
            );
        } catch (Throwable e) {
            AppLogger.error$default(
                    "CASE_LIST_SAVE_EXCEPTION",
                    "screen=" + activity.getClass().getSimpleName(),
                    null, null, null, null,
                    MODULE,
                    "onActivitySaveInstanceState",
                    null, null, e, 828, null
            );
        }
        // Separate try, so a failed caseList save does not prevent the snapshot save.
        try {
            pref.putSecureString(
                    "caseDataObjectSnapshot",
                    buildDataObjectSnapshot(caseList)
            );
        } catch (Throwable e) {
            try {
                // Overwrites any older snapshot so it cannot be restored next to a newer caseList.
                pref.putSecureString("caseDataObjectSnapshot", "");
            } catch (Throwable ignored) {
                //Ignore the exception
            }
            AppLogger.error$default(
                    "CASE_DATA_SAVE_EXCEPTION",
                    "screen=" + activity.getClass().getSimpleName(),
                    null, null, null, null,
                    MODULE,
                    "onActivitySaveInstanceState",
                    null, null, e, 828, null
            );
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    public static void clearCaseList() {
        MyApplication.caseList = null;
    }
}
