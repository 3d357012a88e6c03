/*
 * Contract exposing a code, a name, and an invoke step that maps a raw list to a main coroutine
 * dispatcher.
 */
package app.core;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ReflectiveCaller {
    int getCode();

    String getName();

    MainCoroutineDispatcher invoke(List list) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
