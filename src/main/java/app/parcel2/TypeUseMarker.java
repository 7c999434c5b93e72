/*
 * Marker for type uses, such as generic arguments, recorded in class files but not readable at
 * runtime.
 */
package app.parcel2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.Target(allowedTargets = q5.AnnotationTarget.TYPE)
@q5.Retention(q5.AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
public @interface TypeUseMarker {}
