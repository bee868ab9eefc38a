package com.elnotec.antistasis.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A name to reflect a type or method under; several are collected in {@link ReflectNames}.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(ReflectNames.class)
public @interface ReflectName {
    // The names to try; an empty version applies them to every server version.
    String[] value();

    String version() default "";
}
