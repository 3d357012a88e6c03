package core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a click handler whose clicks the app's diagnostics may trace. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ClickInstrumented {
}
