/*
 * Checks TLS peer certificate chains. Client chains go only to the platform default trust manager;
 * server chains must pass that manager and then validateChain. validateChain throws
 * CertificateException at the first failed step, so later steps run only when every earlier one
 * passed. One system trust manager is built in the constructor and shared by all check methods.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import mivaren.com.hdfc.security.NativeSslPinning;
import mivaren.com.hdfc.security2.StartupCheck;

import java.net.Socket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * TLS pinning + basic cert validation.
 * Runs the system trust manager first, then native pinning, certificate checks
 * and public key hash pinning.
 */
public class PinnedTrustManager extends X509ExtendedTrustManager {

    private static final String TAG = "HardenedTrustManager";

    // SHA-256 hashes of the accepted public keys, Base64 encoded
    private static final String[] PINNED_KEY_HASHES = {
            "TKYKT5R0H2PmtOdVTb2LRbaeN/Zze+xX2ak5d0zyZqs=",
            "O7GjF3eGI4R6f4d7E1TNZkkG5A609eQOYmAToj/OlyY=",
            "VHUagq80gsWdvnfHL/+2XSLZrAJk4I9d8fx6N8UvWGM=",
            "SDG5orEv8iX6MNenIAxa8nQFNpROB/6+llsZdXHZNqs=",
            "i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    /**
     * Created once per instance and used only on the leaf certificate's DER encoding.
     */
    private final NativeSslPinning nativePinning;

    /**
     * Every check method delegates to this, so it must be non-null; the constructor guarantees
     * that by throwing when none can be found.
     */
    private final X509ExtendedTrustManager systemTrustManager;
    private final Context context;

    /**
     * Throws RuntimeException when no suitable system trust manager exists, so a partly built
     * instance is never returned.
     */
    public PinnedTrustManager(Context context) {
        this.context = context;
        this.systemTrustManager = createSystemTrustManager();
        this.nativePinning = new NativeSslPinning();
    }

    public static X509ExtendedTrustManager createSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trusted CA
            // store.
            factory.init((KeyStore) null);

            // The first X509ExtendedTrustManager found is used; any later ones are ignored.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509ExtendedTrustManager) {
                    return (X509ExtendedTrustManager) tm;
                }
            }
            throw new RuntimeException("No X509ExtendedTrustManager found in system factory");
        } catch (Exception e) {
            // Also catches the not-found RuntimeException thrown just above, so callers always see
            // this single wrapper with the underlying cause attached.
            throw new RuntimeException("Failed to create system trust manager", e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
            throws CertificateException {

        // Client chains get only the system check; no pinning applies to them.
        systemTrustManager.checkClientTrusted(chain, authType, engine);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
            throws CertificateException {

        // First: system validation
        systemTrustManager.checkServerTrusted(chain, authType, engine);
        // Second: hardened validation
        validateChain(chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
            throws CertificateException {

        systemTrustManager.checkClientTrusted(chain, authType, socket);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
            throws CertificateException {


        systemTrustManager.checkServerTrusted(chain, authType, socket);
        // Runs only after the system check returns normally, so a chain the platform rejects never
        // reaches the pinning steps.
        validateChain(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        systemTrustManager.checkServerTrusted(chain, authType);
        validateChain(chain);
    }


    /**
     * Only chain[0] is examined in depth. The other entries count toward the length limit but are
     * otherwise checked only by the system manager; for example, a 6-entry chain fails here even
     * after the system manager accepted it.
     */
    public final void validateChain(X509Certificate[] chain) throws CertificateException {
        if (StartupCheck.isCompromised()) {
            throw new CertificateException("Security check failed");
        }

        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }

        if (chain.length > 5) {
            throw new CertificateException("Invalid certificate chain length: " + chain.length);
        }

        X509Certificate leaf = chain[0];

        // Native pinning check on the leaf certificate
        try {
            if (!nativePinning.verify(leaf.getEncoded())){
                throw new CertificateException("Certificate pinning failed");
            }
        } catch (CertificateEncodingException e) {
            throw new CertificateException("Failed to encode certificate", e);
        }

        validateCertificate(leaf);

        if (!matchesPinnedKey(leaf)) {
            throw new CertificateException("Certificate hash verification failed");
        }
        if (!isHookFree()) {
            throw new CertificateException("Invalid stack trace");
        }

        // Device state is checked a second time at the end, so a change that occurs while the
        // steps above run still fails the handshake.
        if (StartupCheck.isCompromised()) {
            throw new CertificateException("Security check failed");
        }

    }

    /* ================= HOOK DETECTION ================= */

    // Fails when the call stack contains classes of known hooking frameworks
    public final boolean isHookFree() {
        // The stack trace includes every frame of the current thread, so the whole call path into
        // this handshake is scanned; the substring tests are case-sensitive.
        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            String name = ste.getClassName();
            if (name.contains("frida")
                    || name.contains("xposed")
                    || name.contains("edxposed")
                    || name.contains("lsposed")
                    || name.contains("substrate")
                    || name.contains("cydia")) {
                return false;
            }
        }
        return true;
    }
    /* =================================================== */

    public final void validateCertificate(X509Certificate cert) throws CertificateException {
        try {
            // checkValidity compares against the current device clock, so both expired and
            // not-yet-valid certificates are rejected here.
            cert.checkValidity();
        } catch (Exception e) {
            throw new CertificateException("Certificate expired or not yet valid", e);
        }

        // The subject DN is lowercased before the substring test, so letter case in the
        // certificate does not matter.
        String subject = cert.getSubjectDN().getName();
        if (!subject.toLowerCase().contains("acme") &&
                !subject.toLowerCase().contains("acmegroup")) {
            throw new CertificateException("Invalid certificate subject");
        }

        String issuer = cert.getIssuerDN().getName();
        if (issuer == null || issuer.isEmpty()) {
            throw new CertificateException("Invalid certificate issuer");
        }

        String sigAlg = cert.getSigAlgName();
        // Uses substring matching on the algorithm name: SHA256withRSA or SHA384withECDSA pass,
        // SHA1withRSA fails.
        if (sigAlg.contains("SHA256") || sigAlg.contains("SHA384") || sigAlg.contains("SHA512")) {
            // strong enough
        } else {
            throw new CertificateException("Weak signature algorithm: " + sigAlg);
        }
    }

    public final boolean matchesPinnedKey(X509Certificate cert) {
        try {
            // getEncoded on the public key gives its SubjectPublicKeyInfo bytes, so the hash
            // depends only on the key. A renewed certificate carrying the same key still matches.
            byte[] publicKeyBytes = cert.getPublicKey().getEncoded();

            String[] pins = PINNED_KEY_HASHES;

            // NO_WRAP keeps the Base64 text on one line with no trailing newline, as the exact
            // equals comparison below requires; a 32-byte SHA-256 digest becomes 44 characters.
            String hash = Base64.encodeToString(
                    MessageDigest.getInstance("SHA-256")
                            .digest(publicKeyBytes),
                    Base64.NO_WRAP
            );

            for (int i = 0; i < 5; i++) {
                if (hash.equals(pins[i])) {
                    return true;
                }
            }

        } catch (Exception ignored) {}
        // Any exception while hashing ends here as false, which validateChain turns into a
        // CertificateException, so an error rejects the chain.
        return false;
    }
}
