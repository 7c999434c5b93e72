/*
 * Type-use counterpart of TypeUseMarker with source retention, so the compiler sees it and class
 * files never carry it.
 */
package app.parcel2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.Target(allowedTargets = q5.AnnotationTarget.TYPE)
@q5.Retention(q5.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
public @interface SourceTypeUseMarker {}
