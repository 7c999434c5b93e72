/*
 * Marker annotation for classes, kept only in source by both the Java and q5 retention settings,
 * so compiled classes never carry it.
 */
package app.mivenia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.Target(allowedTargets = q5.AnnotationTarget.CLASS)
@q5.Retention(q5.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface SourceOnlyMarker {}
