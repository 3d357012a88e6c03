/*
 * ViewModel that holds SavedStateHandle objects by string key. getHandles returns the live map
 * itself, so callers read and write it directly, and the LinkedHashMap keeps insertion order.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HandleStore extends ViewModel {
    @NonNull
    private final Map<String, SavedStateHandle> handles = new LinkedHashMap();

    public final Map getHandles() {
        return this.handles;
    }
}
