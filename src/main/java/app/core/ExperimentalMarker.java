/*
 * Member-less marker annotation kept at runtime and meta-annotated with ApiStability and
 * ContractMarker.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@ApiStability
@ContractMarker
@Documented
public @interface ExperimentalMarker {}
