/*
 * Callback that receives either a YuvImageWrapper result or the exception that prevented it.
 */
package app.core;

public interface ResultCallback3 {
    void onResult(YuvImageWrapper wrapper);
    void onError(Exception e);

}
