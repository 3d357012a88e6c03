/*
 * Reflection and serialization helpers. fieldAccessor looks up a field declared on a class and
 * wraps it in a FieldAccessor that writes it, and writeMultimap writes a Guava Multimap to an
 * object stream.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import com.google.common.collect.Multimap;

public abstract class ReflectionUtil {
    /**
     * Finds only fields declared on clazz itself, not inherited ones; a missing field is treated
     * as a programming error and thrown as AssertionError.
     */
    public static FieldAccessor fieldAccessor(Class clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            return new FieldAccessor(field);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    public static final class FieldAccessor {
        private final Field field;

        public FieldAccessor(Field field) {
            this.field = field;
            // Access checks are turned off once here so the setters can write private fields.
            field.setAccessible(true);
        }

        public void setInt(Object target, int value) {
            try {
                this.field.set(target, Integer.valueOf(value));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }

        public void setValue(Object target, Object value) {
            try {
                this.field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void writeMultimap(Multimap<?, ?> map, ObjectOutputStream stream) throws IOException {
        // The layout is the number of distinct keys, then for each key the key, its value count
        // and its values; for example {a=[1, 2]} writes 1, a, 2, 1, 2.
        stream.writeInt(map.asMap().size());
        for (Map.Entry<?, ? extends Collection<?>> entry : map.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (Object value : entry.getValue()) {
                stream.writeObject(value);
            }
        }
    }
}
