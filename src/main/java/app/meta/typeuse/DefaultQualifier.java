package app.meta.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It carries PolymorphicQualifier rather than SubtypeOf. Runtime retention, on type uses and type parameters.
 */
@org.checkerframework.framework.qual.PolymorphicQualifier(TypeQualifierTarget.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface DefaultQualifier {
}
