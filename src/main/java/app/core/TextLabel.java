/*
 * Qualifier annotation whose string value distinguishes injected bindings of the same type;
 * runtime retention keeps it readable by reflection.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier annotation carrying a string value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface TextLabel {

    String value() default "";
}
