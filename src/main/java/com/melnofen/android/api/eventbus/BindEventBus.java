/*
 * Marks a class with a runtime-retained annotation that has no members, so reflection can detect
 * it on that class.
 */
package com.melnofen.android.api.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
