package kotlin.streams.jdk8

import android.bluetooth.BluetoothGatt
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`
import no.nordicsemi.android.dfu.DfuCallback

/**
 * Out-of-line calls to platform APIs that are only present on newer API levels.
 */
class ApiModelOutline {
	public companion object {
		@JvmStatic
		fun createFileSystemException(s: String?, s1: String?, s2: String?) = FileSystemException(s, s1, s2)

		@JvmStatic
		fun createNoSuchFileException(s: String?, s1: String?, s2: String?) = NoSuchFileException(s, s1, s2)

		/**
		 * Reads the per-class cache entry through its get operator; the cache object's type is
		 * passed in explicitly so callers need not reference it themselves.
		 */
		@JvmStatic
		fun getCachedConstructor(o: `ClassValueCtorCache$cache$1`, c: Class<*>) = o[c]

		@JvmStatic
		fun doNothing() {}

		/**
		 * Forwards the PHY update unchanged; the three integers reach onPhyUpdate in the order
		 * given, and gatt may be null.
		 */
		@JvmStatic
		fun notifyPhyUpdate(callback: DfuCallback.DfuGattCallback, gatt: BluetoothGatt?, i: Int, i1: Int, i2: Int) {
			callback.onPhyUpdate(gatt, i, i1, i2)
		}

	}
}
