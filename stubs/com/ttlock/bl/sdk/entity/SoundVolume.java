package com.ttlock.bl.sdk.entity;

/** Stand-in for TTLock's SDK, which is not served (see README): the lock's sound volume. */
public enum SoundVolume {
    OFF(0),
    FIRST_LEVEL(1),
    SECOND_LEVEL(2),
    THIRD_LEVEL(3),
    FOURTH_LEVEL(4),
    FIFTH_LEVEL(5);

    private final int value;

    SoundVolume(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The volume with this value, or null for a value that no volume has. */
    public static SoundVolume getInstance(int value) {
        for (SoundVolume volume : values()) {
            if (volume.value == value) {
                return volume;
            }
        }
        return null;
    }
}
