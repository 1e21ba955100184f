package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifier annotation carrying a string value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@BindingQualifier
public @interface TextLabel {

    String value() default "";
}
