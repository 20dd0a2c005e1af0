package com.obtebex.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used on fields to inject extras from the {@linkplain android.content.Intent} that launched this {@linkplain android.app.Activity}.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.FIELD )
public @interface Extra {

    /**
     * Name of the Intent extra to read into the annotated field. RUNTIME retention lets it be read
     * by reflection.
     */
    public String key();

    public boolean optional() default false;
}
