/*
 * Type-use qualifier listed as a subtype of both TypeQualifierWithValue and Description, so it
 * sits below both under NonNullTypeQualifier. Its e_2 and g0_2 annotations carry TypeUseLocation
 * entries for lower-bound and explicit-bound locations.
 */
package app.belderen;

import i8.SubtypeOf;
import i8.g0_2;
import i8.TypeUseLocation;
import i8.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@i8.e_2(TypeUseLocation.LOWER_BOUND)
@SubtypeOf({TypeQualifierWithValue.class, Description.class})
@g0_2({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@q_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface VarianceBounds{}
