package app.core;

import android.content.Context;

import mivaren.com.hdfc.security.NativeSslPinning;
import mivaren.com.hdfc.security2.StartupCheck;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Checks device state before each request and the response afterwards. Every failure reaches the
 * caller as an IOException.
 */
public class SecurityInterceptor implements Interceptor {
    private static final String TAG = "SecurityInterceptor";
    private final Context context;
    // Time of the last full device status check, repeated at most every 30 seconds
    public long lastCheckTime = 0L;

    public SecurityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Before the request - check the state
        try {
            // Runs before chain.proceed, so a failing check means nothing is sent.
            verifyBeforeRequest();
        } catch (SecurityException e) {
            // If suspicious state detected - we do NOT allow the request
            throw new IOException("Security check failed", e);
        }
        Response response = chain.proceed(chain.request());

        // After the request - check SSL certificate
        try {
            // This runs after the response has arrived; on failure the response is not returned.
            verifyAfterRequest(response);
        } catch (SecurityException e) {
            response.close();
            throw new IOException("Security check failed after request", e);
        }

        return response;
    }

    /**
     * Any listed header fails the check regardless of its value, including "Via", which proxies
     * may add.
     */
    public final void checkResponseHeaders(Response response) {
        // Check the response headers
        String[] suspiciousHeaders = {
                "X-Burp",
                "X-Charles",
                "X-Fiddler",
                "X-MITMProxy",
                "X-ProxyCache",
                "Via"
        };

        for (String header : suspiciousHeaders) {
            if (response.header(header) != null) {
                throw new SecurityException("Suspicious response header");
            }
        }

    }

    public final boolean isWeakCipher(String cipherSuite) {
        String[] weakCiphers = {
                "NULL",
                "EXPORT",
                "DES",
                "RC4",
                "MD5",
                "anon",
                "ANON"
        };

        // Case-insensitive substring match, so "TLS_RSA_WITH_RC4_128_SHA" returns true.
        String upperCipher = cipherSuite.toUpperCase();
        for (String weak : weakCiphers) {
            if (upperCipher.contains(weak)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message lists every detected condition, each followed by a space. Nothing is thrown when
     * hasThreats is false.
     */
    public final void checkDeviceStatus() {
        // Using the StartupCheck class
        StartupCheck.StartupStatus status = StartupCheck.getStatus(context);

        if (StartupCheck.isCompromised()) {
            StringBuilder reason = new StringBuilder("Security threats detected: ");
            if (status.isRooted()) reason.append("Rooted ");
            if (status.isDebuggerAttached()) reason.append("Debugged ");
            if (status.isHooked()) reason.append("Hooked ");
            if (status.isEmulator()) reason.append("Emulator ");
            throw new SecurityException(reason.toString());
        }
    }

    /**
     * Order: the threat flag, then the certificate only when response.handshake() is present, then the
     * headers.
     */
    public final void verifyAfterRequest(Response response) {
        // Check the StartupCheck again
        if (StartupCheck.isThreatDetected()) {
            throw new SecurityException("Security threat detected after request");
        }

        // SSL certificate verification
        if (response.handshake() != null) {
            verifyCertificate(response);
        }
        // Check the response headers
        checkResponseHeaders(response);

    }

    public final void verifyBeforeRequest() {
        // Check through the StartupCheck class
        if (StartupCheck.isThreatDetected()) {
            throw new SecurityException("Security threat detected");
        }

        // Advanced check for the stack trace for Frida/Xposed
        if (!isStackTraceClean()) {
            throw new SecurityException("Invalid stack trace");
        }
        // Periodic check of the state
        long now = System.currentTimeMillis();
        // The first request always runs the full check because lastCheckTime starts at 0. The time
        // is stored only after checkDeviceStatus returns without throwing, so a failing device is
        // checked again on the next request.
        if (now - lastCheckTime > 30000L) {
            checkDeviceStatus();
            lastCheckTime = now;
        }
    }

    public final void verifyCertificate(Response response) {
        // Every exception here, including the SecurityExceptions thrown inside, is rewrapped as
        // "SSL validation failed". The specific message survives only as the cause.
        try {
            // Get the peer certificates
            List<? extends Certificate> peerCertificates = response.handshake().peerCertificates();
            if (peerCertificates.isEmpty()) {
                throw new SecurityException("No peer certificates");
            }

            // Get the first certificate (the server certificate)
            X509Certificate serverCert = (X509Certificate) peerCertificates.get(0);

            // Check through NativeSslPinning
            NativeSslPinning sslPinning = new NativeSslPinning();
            byte[] certBytes = serverCert.getEncoded();
            // The pin check receives the DER encoding of that certificate.
            boolean pinningOk = sslPinning.verify(certBytes);

            if (!pinningOk) {
                throw new SecurityException("Post-request certificate verification failed");
            }
            // Additional check: Cipher suite
            String cipherSuite = response.handshake().cipherSuite().javaName();

            if (isWeakCipher(cipherSuite)) {
                throw new SecurityException("Weak cipher suite");
            }
            // Check the TLS version
            String version = response.handshake().tlsVersion().javaName();
            // Only the exact names TLSv1.2 and TLSv1.3 pass.
            if (!version.equals("TLSv1.2") && !version.equals("TLSv1.3")) {
                throw new SecurityException("Old TLS version: " + version);
            }
        } catch (Exception e) {
            throw new SecurityException("SSL validation failed", e);
        }
    }

    public final boolean isStackTraceClean() {
        // Inspects the current thread's stack. Every substring except "hook" is matched
        // case-sensitively, while "hook" matches in any case.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (className.contains("frida") ||
                    className.contains("xposed") ||
                    className.contains("edxposed") ||
                    className.contains("lsposed") ||
                    className.contains("substrate") ||
                    className.contains("cydia") ||
                    className.toLowerCase().contains("hook")) {
                return false;
            }
        }
        return true;
    }
}
