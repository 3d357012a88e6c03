package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.core.LoginDatabase;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import stubs.backend.StubBackend;

/** The state a login leaves (token, user id, the real LoginDatabase row) on a Wi-Fi device, for a seed user of the stand-in server. */
final class SignedIn {
    private SignedIn() {
    }

    static StubBackend as(String userName) {
        StubBackend backend = AppDriver.prepare();
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (JsonElement user : JsonParser.parseReader(new InputStreamReader(
                SignedIn.class.getResourceAsStream("/backend/users.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (userName.equals(user.getAsJsonObject().get("UserName").getAsString())) {
                LoginResponse login = new Gson().fromJson(user.getAsJsonObject().get("Login"), LoginResponse.class);
                MyApplication.sharedPreference.putString("header_tok", backend.issueTokenFor(userName));
                MyApplication.sharedPreference.putInt("user_id", login.getUserId());
                LoginDatabase.saveLoginInfo(AppDriver.app(), login, 0);
            }
        }
        return backend;
    }
}
