package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): a JavaScript callback
 * that the runtime hands to a module method.
 */
public interface UniJSCallback {

    /** Answers once; the JavaScript callback is released after it. */
    void invoke(Object data);

    /** Answers and keeps the JavaScript callback for more answers. */
    void invokeAndKeepAlive(Object data);
}
