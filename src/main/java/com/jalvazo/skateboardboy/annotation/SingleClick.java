/*
 * Runtime-retained method marker; SingleClickAspect drops a call to a marked method if the last
 * accepted call was 1000 ms or less ago.
 */
package com.jalvazo.skateboardboy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
}
