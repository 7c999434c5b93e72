/*
 * A documented marker annotation with no elements and no target limit, kept in class files but
 * unreadable by reflection.
 */
package app.meta.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface BinaryMarker {
}
