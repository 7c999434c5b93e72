package app.meta.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It covers most declaration kinds, but neither type uses nor type parameters. CLASS retention
 * hides it from reflection at run time.
 */
@q5.c_2
@q5.e_2(q5.a_2.BINARY)
@q5.f_2(allowedTargets = {q5.b_2.CLASS, q5.b_2.ANNOTATION_CLASS, q5.b_2.PROPERTY, q5.b_2.FIELD, q5.b_2.LOCAL_VARIABLE, q5.b_2.VALUE_PARAMETER, q5.b_2.CONSTRUCTOR, q5.b_2.FUNCTION, q5.b_2.PROPERTY_GETTER, q5.b_2.PROPERTY_SETTER, q5.b_2.TYPEALIAS})
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface AnnotationTargetMarker {
}
