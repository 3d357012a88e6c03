package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Class marker (no behaviour); CompetitveAnalysisActivity carries it. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ApiStabilityMarker {
}
