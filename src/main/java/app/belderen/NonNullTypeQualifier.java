/*
 * Top of the qualifier relations declared here: its SubtypeOf list is empty, while Description and
 * TypeQualifierWithValue name it directly and VarianceBounds descends through them. It applies to
 * type uses and type parameters at runtime.
 */
package app.belderen;

import i8.SubtypeOf;
import i8.g0_2;
import i8.h_2;
import i8.TypeUseLocation;
import i8.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@h_2
@q_2
@g0_2({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNullTypeQualifier {}
