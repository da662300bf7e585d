package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.SoundVolume;

/** Stand-in for TTLock's SDK, which is not served (see README): answers a GetLockSoundWithSoundVolume call. */
public interface GetLockSoundWithSoundVolumeCallback {
    void onGetLockSoundSuccess(boolean isMuteMode, SoundVolume soundVolume);
    void onFail(LockError lockError);
}
