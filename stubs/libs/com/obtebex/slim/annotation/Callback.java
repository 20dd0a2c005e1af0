/* Stand-in for Slim's @Callback (field injection helper library, not available here): marks a fragment field that Slim fills with the host activity. */
package com.obtebex.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Callback {
}
