/*
 * Abstract int generator whose shared instance is built once in the static initializer by
 * RandomImplementations and is returned by getDefault. The Default field is a subclass that
 * forwards each call to that shared instance. It serializes as a singleton form whose readResolve
 * returns Default, so deserializing yields the same holder object.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class RandomSource {

    @NonNull
    public static final DefaultRandomHolder Default = new DefaultRandomHolder((DefaultConstructorMarker) null);

    public abstract int nextInt();

    public abstract int nextIntUntil(int until);

    public static final RandomSource getDefault() {
        return RandomSource.defaultRandom;
    }

    @NonNull
    private static final RandomSource defaultRandom;

    static {
        defaultRandom = RandomImplementations.IMPLEMENTATIONS.createRandom();
    }

    public static final class DefaultRandomHolder extends RandomSource implements Serializable {

        @Override
        public int nextInt() {
            return RandomSource.getDefault().nextInt();
        }

        @Override
        public int nextIntUntil(int until) {
            return RandomSource.getDefault().nextIntUntil(until);
        }

        public DefaultRandomHolder() {

        }

        public DefaultRandomHolder(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Serialization writes SerializedForm.INSTANCE in place of the holder, so the stream
         * carries no state of the holder itself.
         */
        private final Object writeReplace() {
            return SerializedForm.INSTANCE;
        }

        public static final class SerializedForm implements Serializable {

            @NonNull
            public static final SerializedForm INSTANCE;
            private static final long serialVersionUID = 0L;

            private final Object readResolve() {
                return RandomSource.Default;
            }

            static {
                SerializedForm instance = new SerializedForm();
                INSTANCE = instance;
            }
        }
    }
}
