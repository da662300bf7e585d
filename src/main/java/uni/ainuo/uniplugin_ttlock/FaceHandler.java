/*
 * Exposes the TTLock SDK's face operations to uni-app JS: enrolling a face, adding one from
 * feature data, changing a face's validity period, deleting one, clearing all of them and listing
 * valid faces. Validity options from JS are first turned into a ValidityInfo by
 * AppUtil.options2ValidityInfo. The two add methods stream progress to the same JS callback with a
 * status field: 0 while in progress, 1 when done and -1 on failure. The other methods reply
 * through the shared module's makeSuccess or makeError, with status 1 on success.
 */
package uni.ainuo.uniplugin_ttlock;

import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.AddFaceCallback;
import com.ttlock.bl.sdk.callback.ClearFaceCallback;
import com.ttlock.bl.sdk.callback.DeleteFaceCallback;
import com.ttlock.bl.sdk.callback.GetAllFacesCallback;
import com.ttlock.bl.sdk.callback.ModifyFacePeriodCallback;
import com.ttlock.bl.sdk.entity.FaceCollectionStatus;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.ValidityInfo;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 人脸处理器
 * 负责处理所有人脸相关操作
 */
public class FaceHandler {
    
    /**
     * Used for the single replies; the two add flows call the JS callback directly instead.
     */
    private final TTLockModule module;
    
    public FaceHandler(TTLockModule module) {
        this.module = module;
    }
    
    /**
     * 添加人脸
     */
    public void addFace(String lockData, JSONObject validityInfo, UniJSCallback callback) {
        ValidityInfo info = AppUtil.options2ValidityInfo(validityInfo);
        TTLockClient.getDefault().addFace(lockData,info,new AddFaceCallback(){
			@Override
			public void onEnterAddMode() {
			    // Status 0 with no other keys tells JS that the lock has entered add mode.
			    JSONObject data = new JSONObject();
			    data.put("status", 0);
			    
			    // The callback is kept alive because one addFace call sends several messages, e.g.
			    // 0 on entering add mode, then a 0 with faceErrorCode for each collection update,
			    // then 1 with faceNumber.
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onCollectionStatus(FaceCollectionStatus faceCollectionStatus) {
			    JSONObject data = new JSONObject();
			    data.put("status", 0);
			    // faceErrorCode is the numeric value of the SDK's collection status; it is still
			    // sent with status 0 because the add flow has not ended.
			    data.put("faceErrorCode", faceCollectionStatus.getValue());
			    
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onAddFinished(long faceNum) {
			    JSONObject data = new JSONObject();
			    data.put("status", 1);
			    // This number is what modifyFaceValidityPeriod and deleteFace take as their
			    // faceNumber argument.
			    data.put("faceNumber", faceNum);
			    
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onFail(LockError error) {
			    JSONObject data = new JSONObject();
			    // Failures go out as status -1 with the lock error's code and message through the
			    // same kept-alive callback, not through makeError.
			    data.put("status", -1);
			    data.put("errorCode", error.getErrorCode());
			    data.put("errorMsg", error.getErrorMsg());
			    
			    callback.invokeAndKeepAlive(data);
			}
		});
    }
    
    /**
     * 修改人脸有效期
     */
    public void modifyFaceValidityPeriod(String lockData, long faceNumber, JSONObject validityInfo, UniJSCallback callback) {
        ValidityInfo info = AppUtil.options2ValidityInfo(validityInfo);
	    TTLockClient.getDefault().modifyFaceValidityPeriod(lockData,faceNumber,info,new ModifyFacePeriodCallback(){
			@Override
			public void onModifySuccess() {
			    JSONObject data = new JSONObject();
			    data.put("status", 1);
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 删除人脸
     */
    public void deleteFace(String lockData, long faceNumber, UniJSCallback callback) {
        TTLockClient.getDefault().deleteFace(lockData,faceNumber,new DeleteFaceCallback(){
			@Override
			public void onDeleteSuccess() {
			    JSONObject data = new JSONObject();
			    data.put("status", 1);
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 清空人脸
     */
    public void clearFace(String lockData, UniJSCallback callback) {
        TTLockClient.getDefault().clearFace(lockData,new ClearFaceCallback(){
			@Override
			public void onClearSuccess() {
			    JSONObject data = new JSONObject();
			    data.put("status", 1);
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
    
    /**
     * 添加人脸特征数据
     */
    public void addFaceFeatureData(String lockData, String faceFeatureData, JSONObject validityInfo, UniJSCallback callback) {
        ValidityInfo info = AppUtil.options2ValidityInfo(validityInfo);
        // Sends the same message sequence and status codes as addFace; only the SDK entry point
        // differs, and it takes faceFeatureData as an extra argument.
        TTLockClient.getDefault().addFaceFeatureData(lockData,faceFeatureData,info,new AddFaceCallback(){
			@Override
			public void onEnterAddMode() {
			    JSONObject data = new JSONObject();
			    data.put("status", 0);
			    
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onCollectionStatus(FaceCollectionStatus faceCollectionStatus) {
			    JSONObject data = new JSONObject();
			    data.put("status", 0);
			    data.put("faceErrorCode", faceCollectionStatus.getValue());
			    
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onAddFinished(long faceNum) {
			    JSONObject data = new JSONObject();
			    data.put("status", 1);
			    data.put("faceNumber", faceNum);
			    
			    callback.invokeAndKeepAlive(data);
			}
			@Override
			public void onFail(LockError error) {
			    JSONObject data = new JSONObject();
			    data.put("status", -1);
			    data.put("errorCode", error.getErrorCode());
			    data.put("errorMsg", error.getErrorMsg());
			    
			    callback.invokeAndKeepAlive(data);
			}
		});
    }
    
    /**
     * 获取所有有效的人脸
     */
    public void getAllValidFaces(String lockData, UniJSCallback callback) {
        TTLockClient.getDefault().getAllValidFaces(lockData,new GetAllFacesCallback(){
			@Override
			public void onGetAllFaces(String faces) {
			    JSONObject data = new JSONObject();
			    // faces is passed through as the SDK's raw string without parsing, so JS must
			    // decode it.
			    data.put("faces", faces);
			    data.put("status", 1);
			    module.makeSuccess(callback,data);
			}
			@Override
			public void onFail(LockError error) {
			    module.makeError(callback,error);
			}
		});
    }
}
