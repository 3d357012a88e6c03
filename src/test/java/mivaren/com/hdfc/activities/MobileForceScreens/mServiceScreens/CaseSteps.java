package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MasterDataSyncActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import stubs.backend.StubBackend;

/** A seed case of the engineer selected as the case list selects it, and its step screens opened as the workflow list opens them. */
final class CaseSteps {
    private CaseSteps() {
    }

    /** Logs in, downloads master data and inventory as the app does, and selects the case. */
    static StubBackend openCase(int caseId) {
        return openCase(caseId, true);
    }

    /** Selects the case after a login through the login screen (master data downloaded) or after the state a login leaves. */
    static StubBackend openCase(int caseId, boolean throughLogin) {
        StubBackend backend;
        if (throughLogin) {
            backend = AppDriver.prepare();
            assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
            AppDriver.followNext();
            AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        } else {
            backend = SignedIn.as("engineer");
        }
        for (JsonElement c : JsonParser.parseReader(new InputStreamReader(
                CaseSteps.class.getResourceAsStream("/backend/cases.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            CaseListResponse.CaseList row = new Gson().fromJson(c, CaseListResponse.CaseList.class);
            if (row.getCaseId() == caseId) {
                MyApplication.dataObject.clear();
                MyApplication.caseList = row;
                MyApplication.sharedPreference.putInt("type", row.getCaseTypeGroupId());
                MyApplication.sharedPreference.putInt("type2", row.getCaseType2Id());
                MyApplication.sharedPreference.putInt("type3", row.getCaseType3Id());
                MyApplication.sharedPreference.putInt("case_id", caseId);
            }
        }
        while (AppDriver.takeNext() != null) {
            // the screens the login opened
        }
        // The home screen that the app opens after login takes the drawer's first-launch turn (it would send a step screen home).
        NavigationDrawerActivity.isFirstLaunch = false;
        return backend;
    }

    /** Opens a step screen as the workflow list does. */
    static <T extends Activity> T step(Class<T> type, int buttonId) {
        Intent intent = new Intent(AppDriver.app(), type);
        intent.putExtra("workflow_selected_id", buttonId);
        T screen = AppDriver.start(type, intent);
        while (AppDriver.takeNext() != null) {
            // anything else the screen asked for while opening
        }
        return screen;
    }

    static CaseListResponse.ButtonList button(int id) {
        for (CaseListResponse.ButtonList b : MyApplication.caseList.getButtonList()) {
            if (b.getId() == id) {
                return b;
            }
        }
        throw new AssertionError("no button " + id);
    }
}
