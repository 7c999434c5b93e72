package app.meta.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps it in class files but hides it from reflection. It applies only to types
 * and methods.
 */
@q5.c_2
@q5.e_2(q5.a_2.BINARY)
@q5.f_2(allowedTargets = {q5.b_2.CLASS, q5.b_2.FUNCTION})
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalApi {
}
