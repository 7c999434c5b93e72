/*
 * Declares a bodiless marker annotation that reflection can read at runtime, placed on type uses
 * and type parameters.
 */
package app.typeannotation;

import app.annotationmeta.TypeHandledBy;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names TypeUseHandler as the TypeHandledBy value for this annotation.
 */
@TypeHandledBy(TypeUseHandler.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RuntimeTypeUse {}
