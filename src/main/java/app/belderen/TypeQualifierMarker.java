/*
 * Runtime-visible annotation for type uses and type parameters, marked PolymorphicQualifier over
 * NonNullTypeQualifier, which ties it to the relations rooted at that qualifier.
 */
package app.belderen;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(NonNullTypeQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeQualifierMarker {}
