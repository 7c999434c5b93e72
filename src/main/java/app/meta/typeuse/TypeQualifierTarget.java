package app.meta.typeuse;

import i8.f0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@f0_2({})
@i8.h_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface TypeQualifierTarget {
}
