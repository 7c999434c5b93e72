/*
 * Source-only marker; the empty Java Target forbids it on every Java declaration, while the q5
 * target allows only properties.
 */
package app.parcel2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@q5.Target(allowedTargets = q5.AnnotationTarget.PROPERTY)
@q5.Retention(q5.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface PropertyOnlyMarker {}
