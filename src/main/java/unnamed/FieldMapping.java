/*
 * Runtime-retained annotation carrying an optional name, with a one-character default, and an
 * ignore flag.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMapping {
    String name() default "\0";
    boolean ignore() default false;
}
