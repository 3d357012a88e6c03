/*
 * Callback type whose accept method receives a raw Kotlin Function1 value.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface ResultCallback extends BaseCallback {

    void accept(Function1 data);
}
