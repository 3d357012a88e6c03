package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained, readable by reflection; value has no default, so each use must supply it.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)

public @interface MultiLineTag {

    /**
     * The actual values of the meta annotation
     * @return text array
     */
    public abstract String[] value();

    /**
     * Whether non-ASCII characters are allowed in the values.
     * @return false unless set
     */
    public abstract boolean allowUnsafeNonAsciiValues() default false;
}
