/*
 * Declares a runtime-visible annotation allowed only on classes, in Java and Kotlin terms. Its one
 * boolean element has no default, so every use must set it.
 */
package app.meta.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.CLASS)
public @interface AllowedTargets {

    boolean couldBeConvertedToExplicitExport();
}
