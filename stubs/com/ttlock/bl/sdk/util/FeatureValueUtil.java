package com.ttlock.bl.sdk.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/** Stand-in for TTLock's SDK, which is not served (see README): reads what lockData carries. */
public class FeatureValueUtil {

    /** Whether the lock that lockData names supports the feature with this bit number. */
    public static boolean isSupportFeature(String lockData, int feature) {
        try {
            JSONObject data = JSONObject.parseObject(lockData);
            return data != null && feature >= 0 && feature < 64 && (data.getLongValue("featureValue") >>> feature & 1) == 1;
        } catch (JSONException e) {
            return false;
        }
    }
}
