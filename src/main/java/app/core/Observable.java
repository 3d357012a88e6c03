/*
 * Single-method interface that subscribes an RxJava Observer.
 */
package app.core;

import io.reactivex.Observer;

public interface Observable {
    void subscribe(Observer observer);
}
