/*
 * Checker Framework qualifier declared as a direct subtype of NullableTypeQualifier, so a type
 * carrying it fits wherever the root qualifier is expected.
 */
package app.renlatia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(NullableTypeQualifier.class)
public @interface RepeatableRenlaTia {
}
