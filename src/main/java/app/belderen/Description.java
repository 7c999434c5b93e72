/*
 * Runtime-retained qualifier listed by SubtypeOf under NonNullTypeQualifier; its empty Target
 * allows no direct use on a Java declaration, and its String value can be read by reflection.
 */
package app.belderen;

import i8.SubtypeOf;
import i8.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({NonNullTypeQualifier.class})
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Description {
  String value() default "";
}
