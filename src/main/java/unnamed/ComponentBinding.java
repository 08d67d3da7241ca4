/*
 * A runtime-retained annotation for types that carries an optional string value and a class
 * defaulting to Void.class.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentBinding {
    String value() default "";

    Class<?> type() default Void.class;
}
