/*
 * Loads a native library once when the class initializes, ignoring an UnsatisfiedLinkError, and
 * exposes verify, which passes the given bytes to the native method p and turns any Throwable into
 * false, including the link error raised when the library did not load.
 */
package mivaren.com.hdfc.security;

public class NativeSslPinning {
    private static final String TAG = NativeSslPinning.class.getSimpleName();

    static {
        try {
            System.loadLibrary("hdfc_security");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private native void r();
    private native boolean p(byte[] pins);
    private native boolean q(byte[] pins);
    private native void s();

    public boolean verify(byte[] pins) {
        try {
            return p(pins);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
