package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.FaceCollectionStatus;
import com.ttlock.bl.sdk.entity.LockError;

/** Stand-in for TTLock's SDK, which is not served (see README): answers an AddFace call. */
public interface AddFaceCallback {
    void onEnterAddMode();
    void onCollectionStatus(FaceCollectionStatus faceCollectionStatus);
    void onAddFinished(long faceNum);
    void onFail(LockError error);
}
