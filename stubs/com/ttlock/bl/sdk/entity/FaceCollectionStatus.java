package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): how a face capture goes. */
public enum FaceCollectionStatus {
    CAPTURED(0);

    private final int value;

    FaceCollectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
