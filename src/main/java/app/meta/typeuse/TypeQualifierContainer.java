package app.meta.typeuse;

import i8.f0_2;
import i8.g0_2;
import i8.i0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It carries three i8 meta-annotations, and f0_2 lists four classes. It is readable at run time on
 * type uses and type parameters.
 */
@i8.e_2(i0_2.LOWER_BOUND)
@f0_2({OverrideType.class, TypeQualifierNickname.class, ReadOnlyType.class, InnerType.class})
@g0_2({i0_2.EXPLICIT_LOWER_BOUND, i0_2.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifierContainer {
}
