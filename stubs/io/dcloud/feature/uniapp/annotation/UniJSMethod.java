package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): marks a module method
 * that JavaScript may call by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {

    /** Whether the runtime calls the method on the UI thread. */
    boolean uiThread() default true;
}
