package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): how a passage mode repeats. */
public enum PassageModeType {
    Weekly,
    Monthly
}
