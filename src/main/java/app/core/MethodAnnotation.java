/*
 * Declares a method-only annotation kept in source only, plus a nested Element annotation whose
 * empty target list lets it serve only as an annotation member type.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodAnnotation {

	@Target({})
	@Retention(RetentionPolicy.SOURCE)
	@interface Element {
	}

}
