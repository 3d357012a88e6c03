package app.core;

/**
 * Receives the outcome of an {@link ApiCall}.
 */
public interface ResponseCallback2<T> {
  /** Called with the response to the call. */
  void onResponse(ApiCall<T> call, ApiResponse<T> response);

  /** Called when the call failed. */
  void onFailure(ApiCall<T> call, Throwable throwable);
}
