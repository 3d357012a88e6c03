package app.core;

import java.io.File;

/** One step of an image compression: satisfy rewrites the file until isSatisfied holds. */
public interface Constraint {
    boolean isSatisfied(File imageFile);

    File satisfy(File imageFile);
}
