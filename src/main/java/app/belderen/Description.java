/*
 * Runtime-retained qualifier listed by SubtypeOf under NonNullTypeQualifier; its empty Target
 * allows no direct use on a Java declaration, and its String value can be read by reflection.
 */
package app.belderen;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.InvisibleQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({NonNullTypeQualifier.class})
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Description {
  String value() default "";
}
