/*
 * Polymorphic qualifier for the NullableTypeQualifier hierarchy: in a method signature it stands
 * for whichever qualifier of that hierarchy the arguments carry, resolved at each call.
 */
package app.renlatia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(NullableTypeQualifier.class)
public @interface TypeQualifierNickname {
}
