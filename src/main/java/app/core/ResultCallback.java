package app.core;

public interface ResultCallback extends BaseCallback {

    /**
     * Receives the ResultData delivered to this callback.
     */
    void accept(ResultData data);
}
