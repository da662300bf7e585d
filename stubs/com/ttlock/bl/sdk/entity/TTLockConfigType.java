package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): a lock setting that is on or off. */
public enum TTLockConfigType {
    TAMPER_ALERT,
    RESET_BUTTON,
    PRIVACY_LOCK,
    PASSAGE_MODE_AUTO_UNLOCK
}
