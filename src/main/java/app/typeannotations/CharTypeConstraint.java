package app.typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeKind;
import org.checkerframework.framework.qual.UpperBoundFor;

/** Default and upper bound for char types; subtype of {@link EmptyTypeConstraint}. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor(typeKinds = TypeKind.CHAR, types = Character.class)
@SubtypeOf(EmptyTypeConstraint.class)
@UpperBoundFor(typeKinds = TypeKind.CHAR, types = Character.class)
public @interface CharTypeConstraint {}
