package app.core;

import androidx.annotation.NonNull;

import androidx.lifecycle.l;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HandleStore extends ViewModelBase {
    @NonNull
    private final Map<String, l> handles = new LinkedHashMap();

    public final Map getHandles() {
        return this.handles;
    }
}
