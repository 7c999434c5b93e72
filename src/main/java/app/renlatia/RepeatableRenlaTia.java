package app.renlatia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiermeta.SuperQualifiers;

/**
 * This sits directly under NullableTypeQualifier, and RepeatableTypeQualifier lists this one as
 * its super.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SuperQualifiers(NullableTypeQualifier.class)
public @interface RepeatableRenlaTia {
}
