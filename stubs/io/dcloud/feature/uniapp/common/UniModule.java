package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Stand-in for DCloud's uni-app runtime, which is not served (see README): the base of a module
 * whose @UniJSMethod methods JavaScript calls. The runtime sets the instance when it attaches it.
 */
public abstract class UniModule {

    public AbsSDKInstance mUniSDKInstance;
}
