/*
 * Builds a Retrofit AuthApi on top of an OkHttp client that adds several connection guards to each
 * call. The constructor sets up Gson and calls buildHttpClient, which gets host pins from
 * buildCertificatePinner and a custom trust manager, then binds the client to BASE_URL. Every
 * request passes through the interceptors in the order they were added, and the event listener can
 * cancel a call around the TLS handshake. Callers get the service through getApi after
 * construction.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthRestClient {
    private static final String TAG = "RestClientToken";
    private final Context context;

    // Pin patterns
    private static final String PATTERN_PREPROD = "staging.service.example";
    private static final String PATTERN_UAT = "test.service.example";
    private static final String PATTERN_PROD = "service.example";

    // Actual pins
    public static final String[] PREPROD_PINS = {
            "sha256/TKYKT5R0H2PmtOdVTb2LRbaeN/Zze+xX2ak5d0zyZqs=",
            "sha256/SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    public static final String[] UAT_PINS = {
            "sha256/iF+wEe3fsYQ7LgAc3+MpDi8UZa1TjL+EBsMQUSozm6g=",
            "sha256/SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    public static final String[] PROD_PINS = {
            "sha256/O7GjF3eGI4R6f4d7E1TNZkkG5A609eQOYmAToj/OlyY=",
            "sha256/VHUagq80gsWdvnfHL/+2XSLZrAJk4I9d8fx6N8UvWGM=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    private AuthApi api;
    private Gson gson;
    public boolean initialized = false;

    /**
     * Read only once, when the constructor builds Retrofit, so changing it later does not redirect
     * the existing api; Retrofit rejects a base URL whose path does not end in a slash.
     */
    public String BASE_URL = "https://service.example/AuthAPI/";

    public AuthRestClient(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived client does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        gson = new GsonBuilder()
                .setLenient()
                .disableHtmlEscaping()  // Don't escape < > & etc.
                .create();

        markInitialized();

        // If TLS setup fails this throws a RuntimeException, so construction fails and no client
        // is returned.
        OkHttpClient okHttpClient = buildHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .build();

        api = retrofit.create(AuthApi.class);
    }


    public final CertificatePinner buildCertificatePinner() {
        CertificatePinner.Builder pinBuilder = new CertificatePinner.Builder();

        // A host has several pins, and OkHttp accepts its chain when any one of them matches a
        // certificate in it.
        for (String pin : PREPROD_PINS) {
            pinBuilder.add(PATTERN_PREPROD, pin);
        }

        for (String pin : UAT_PINS) {
            pinBuilder.add(PATTERN_UAT, pin);
        }

        for (String pin : PROD_PINS) {
            pinBuilder.add(PATTERN_PROD, pin);
        }

        return pinBuilder.build();
    }

    public final OkHttpClient buildHttpClient() {
        try {
            CertificatePinner certificatePinner = buildCertificatePinner();
            PinnedTrustManager pinnedTrustManager = new PinnedTrustManager(context);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // Null key managers and a null SecureRandom select the platform defaults, so only the
            // pinned trust manager decides whether a server chain is accepted.
            sslContext.init(null, new TrustManager[]{pinnedTrustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Application interceptors run in the order added, so logging sees each request first
            // and the stack-trace check runs last before the network. OkHttp needs the trust
            // manager passed together with its socket factory. Retries on connection failure are
            // off, so a failed connect reaches the caller instead of trying another route.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, pinnedTrustManager)
                    .certificatePinner(certificatePinner)
                    .addInterceptor(logging)
                    .addInterceptor(new SecurityInterceptor(context))
                    .addInterceptor(new ProxyBlockingInterceptor())
                    .addInterceptor(new StackTraceGuardInterceptor())
                    .eventListener(new SecurityCancelCallback())
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        } catch (Exception e) {
            // Wraps checked failures from SSLContext or the trust manager so the constructor needs
            // no throws clause.
            throw new RuntimeException("SSL configuration failed", e);
        }
    }

    public AuthApi getApi() {
        return api;
    }

    /**
     * Refuses a call while the http.proxyHost system property is non-empty, checking both before
     * the request is sent and after the response arrives.
     */
    public static class ProxyBlockingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // SECURITY RULE: Block if proxy detected
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost != null && !proxyHost.isEmpty()) {
                throw new SecurityException("Proxy configuration detected");
            }

            Response response = chain.proceed(chain.request());

            // Check again after the request
            String proxyHostAfter = System.getProperty("http.proxyHost");
            if (proxyHostAfter != null && !proxyHostAfter.isEmpty()) {
                // Closes the response before throwing so its body and connection are released,
                // since the caller never receives it.
                response.close();
                throw new SecurityException("Proxy configuration detected during request");
            }

            return response;
        }
    }

    public static class StackTraceGuardInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // SECURITY RULE: Detect Frida/Xposed in stack trace
            if (hasSuspiciousStackTrace()) {
                throw new SecurityException("Suspicious stack trace detected");
            }

            return chain.proceed(chain.request());
        }

        /**
         * Scans every frame of the current thread's stack and returns true on the first class name
         * containing one of the four lowercase substrings; the match is case-sensitive.
         */
        public final boolean hasSuspiciousStackTrace() {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                if (className.contains("frida") || className.contains("xposed") ||
                    className.contains("substrate") || className.contains("cydia")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * One instance serves every call from this client and keeps no state of its own.
     */
    public static class SecurityCancelCallback extends EventListener {
        @Override
        public void callFailed(Call call, IOException e) {
            if (e instanceof SSLPeerUnverifiedException) {
            }
        }

        @Override
        public void secureConnectEnd(Call call, Handshake info) {
            // SECURITY RULE: Cancel immediately if detection
            if (mivaren.com.hdfc.security2.StartupCheck.isCompromised()) {
                // Cancelling makes the call's remaining exchange fail with an IOException instead
                // of returning a response.
                call.cancel();
            }
        }

        /**
         * This is the same check as in secureConnectEnd, so a compromise reported at either event cancels the
         * call.
         */
        @Override
        public void secureConnectStart(Call call) {
            // SECURITY RULE: Cancel immediately if detection
            if (mivaren.com.hdfc.security2.StartupCheck.isCompromised()) {
                call.cancel();
            }
        }
    }

    public final void markInitialized() {
        initialized = true;
    }

}
