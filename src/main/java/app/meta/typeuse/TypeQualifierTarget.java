/*
 * Top qualifier of this hierarchy: it has no supertypes and is the default for unannotated types.
 * The empty @Target blocks writing it directly in source.
 */
package app.meta.typeuse;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@org.checkerframework.framework.qual.DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface TypeQualifierTarget {
}
