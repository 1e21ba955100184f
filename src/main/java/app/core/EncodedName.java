package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the name can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedName {
  /** The name carried by this annotation. */
  String value();

  /** Whether the value is already encoded. */
  boolean encoded() default false;
}
