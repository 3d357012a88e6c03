package app.core;

/**
 * Receives the outcome of an {@link Call}.
 */
public interface ResponseCallback2<T> {
  /** Called with the response to the call. */
  void onResponse(Call<T> call, retrofit2.Response<T> response);

  /** Called when the call failed. */
  void onFailure(Call<T> call, Throwable throwable);
}
