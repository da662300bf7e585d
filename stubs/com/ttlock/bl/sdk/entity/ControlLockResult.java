package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): what an unlock or lock did. */
public class ControlLockResult {

    private final int lockAction;

    public ControlLockResult(int lockAction) {
        this.lockAction = lockAction;
    }

    public int getLockAction() {
        return lockAction;
    }
}
