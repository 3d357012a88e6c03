/*
 * Builds one Retrofit SmartHubApi in the constructor and hands it out through getApi. The
 * constructor sets the interceptor flag before createHttpClient runs, because the flag is read
 * only while the OkHttpClient is assembled. Changing the flag afterwards does not affect the
 * client already built. Responses are parsed by a lenient Gson, and callbacks run on the main
 * thread executor.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import mivaren.com.hdfc.uat.R;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static final String TAG = "RestClient";
    private static final String PATTERN_UAT = "test.service.example";
    private static final String PATTERN_PREPROD = "staging.service.example";
    private static final String PATTERN_PROD = "api.service.example";

    private Gson gson;
    private SmartHubApi api;
    public boolean interceptorEnabled = false;
    private final Context context;

    // SHA-256 public key pins
    public static final String[] pinsPreprod = {
            "sha256/iF+wEe3fsYQ7LgAc3+MpDi8UZa1TjL+EBsMQUSozm6g=",
            "sha256/SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    public static final String[] pinsDefault = {
            "sha256/TKYKT5R0H2PmtOdVTb2LRbaeN/Zze+xX2ak5d0zyZqs=",
            "sha256/SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=",
    };

    public static final String[] pinsProd = {
            "sha256/O7GjF3eGI4R6f4d7E1TNZkkG5A609eQOYmAToj/OlyY=",
            "sha256/VHUagq80gsWdvnfHL/+2XSLZrAJk4I9d8fx6N8UvWGM=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=",
    };

    public RestClient(Context context) {

        // Keeping the application context instead of the one passed in means a long-lived client
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names.
        this.gson = new GsonBuilder()
                .setLenient()
                .create();
        enableInterceptor();
        OkHttpClient httpClient = createHttpClient();
        // The base URL is a setting (R.string.api_base_url); production is "https://" + PATTERN_PROD + "/MobileAPI/api/mobile/".
        this.api = (SmartHubApi) new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                // Callbacks on the main thread, as Retrofit does on a device (here the JVM is not detected as Android).
                .callbackExecutor(ContextCompat.getMainExecutor(this.context))
                .baseUrl(this.context.getString(R.string.api_base_url))
                .build()
                .create(SmartHubApi.class);
    }

    public final OkHttpClient createHttpClient() {
        HttpLoggingInterceptor SK1_RetrofitLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request and response lines with sizes and timing, but no headers or
        // bodies.
        SK1_RetrofitLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        if(interceptorEnabled) {
            // OkHttp runs application interceptors in the order added, so this one sees each
            // request before the logging interceptor does.
            httpClient.addInterceptor(new SecurityGate.ProxyInterceptor(context));
        }
        // Connect, read and write each get 120 seconds, and failed connections may be retried.
        return httpClient.addInterceptor(SK1_RetrofitLoggingInterceptor)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public SmartHubApi getApi() {
        return api;
    }

    public final void enableInterceptor()
    {
        this.interceptorEnabled = true;
    }


}
