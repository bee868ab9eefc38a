package com.elnotec.antistasis.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import com.elnotec.antistasis.libs.com.cryptomorin.xseries.reflection.minecraft.MinecraftMapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The names of a type or method under one {@link MinecraftMapping}; several are collected in
 * {@link MappedMinecraftNames}.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(MappedMinecraftNames.class)
public @interface MappedMinecraftName {
    // The mapping these names belong to.
    MinecraftMapping mapping();

    ReflectName[] names();
}
