/*
 * Marker for classes and other types, recorded in class files but not kept for runtime reflection.
 */
package app.parcel2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.Target(allowedTargets = q5.AnnotationTarget.CLASS)
@q5.Retention(q5.AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ClassMarker {}
