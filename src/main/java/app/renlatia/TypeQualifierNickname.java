package app.renlatia;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiermeta.QualifierHierarchy;

/**
 * It lists no super qualifiers of its own and names NullableTypeQualifier's hierarchy instead.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierHierarchy(NullableTypeQualifier.class)
public @interface TypeQualifierNickname {
}
