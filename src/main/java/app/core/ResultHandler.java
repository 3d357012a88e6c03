/*
 * Callback that is given a Session together with a Result.
 */
package app.core;

public interface ResultHandler {
    void handle(Session session, Result result);
}
