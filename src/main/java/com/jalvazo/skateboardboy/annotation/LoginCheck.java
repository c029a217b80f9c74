/*
 * Runtime-retained method marker; LoginCheckAspect runs marked methods only when a non-empty token
 * is stored in Hawk.
 */
package com.jalvazo.skateboardboy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginCheck {
}
