/*
 * Type-use qualifier whose int value defaults to 0; it is declared a direct subtype of
 * NonNullTypeQualifier and can be read by reflection at runtime.
 */
package app.belderen;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({NonNullTypeQualifier.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifierWithValue {
  int value() default 0;
}
