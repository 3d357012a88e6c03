/*
 * Puts the app into a signed-in state for a named seed user. as() prepares a fresh backend through
 * AppDriver, then calls user(). user() finds that name in the bundled users.json and stores a
 * token issued by that backend, the user id and the login row. user() can also be called alone to
 * switch to another user on the same backend data.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.core.LoginDatabase;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import stubs.backend.StubBackend;

/** The state a login leaves (token, user id, the real LoginDatabase row), for a seed user of the stand-in server. */
final class SignedIn {
    private SignedIn() {
    }

    static StubBackend as(String userName) {
        StubBackend backend = AppDriver.prepare();
        user(backend, userName);
        return backend;
    }

    /** Another seed user's session on the same server data. */
    static void user(StubBackend backend, String userName) {
        for (JsonElement user : JsonParser.parseReader(new InputStreamReader(
                SignedIn.class.getResourceAsStream("/backend/users.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            // Every entry whose UserName matches is applied in turn, so with duplicate names the
            // last entry's values are the ones left stored.
            if (userName.equals(user.getAsJsonObject().get("UserName").getAsString())) {
                LoginResponse login = new Gson().fromJson(user.getAsJsonObject().get("Login"), LoginResponse.class);
                MyApplication.sharedPreference.putString("header_tok", backend.issueTokenFor(userName));
                MyApplication.sharedPreference.putInt("user_id", login.getUserId());
                LoginDatabase.saveLoginInfo(AppDriver.app(), login, 0);
            }
        }
        // Runs after the loop even when no name matched, so a header token held in memory from an
        // earlier sign-in does not stay beside the newly stored header_tok.
        MyApplication.headerToken = null;
    }
}
