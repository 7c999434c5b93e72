/*
 * Documented marker annotation kept in class files but not at runtime, so reflection never sees
 * it. The q5 target list also names properties, property getters and setters and type aliases. The
 * Java Target set covers types, fields, methods, parameters, constructors, local variables and
 * annotation types.
 */
package app.mivenia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.MustBeDocumented
@q5.Retention(q5.AnnotationRetention.BINARY)
@q5.Target(allowedTargets = { q5.AnnotationTarget.CLASS, q5.AnnotationTarget.ANNOTATION_CLASS, q5.AnnotationTarget.PROPERTY, q5.AnnotationTarget.FIELD, q5.AnnotationTarget.LOCAL_VARIABLE, q5.AnnotationTarget.VALUE_PARAMETER, q5.AnnotationTarget.CONSTRUCTOR, q5.AnnotationTarget.FUNCTION, q5.AnnotationTarget.PROPERTY_GETTER, q5.AnnotationTarget.PROPERTY_SETTER, q5.AnnotationTarget.TYPEALIAS })
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
public @interface BinaryClassMarker {}
