package app.core;

/**
 * Maps a class to its name when class names are joined into a list.
 */
public final class ClassNameMapper {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper();

    public ClassNameMapper() {
    }

    /**
     * Returns the binary name, e.g. "java.lang.String", or "Outer$Inner" for nested classes.
     */
    public final CharSequence map(Class type) {
        return type.getName();
    }
}
