/*
 * Groups static helpers that build java.nio.file exceptions, read a per-class constructor cache
 * and forward a PHY update to a DFU GATT callback.
 */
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
		/**
		 * JvmStatic lets Java call each helper as a static method of ApiModelOutline.
		 */
		@JvmStatic
		fun createFileSystemException(file: String?, other: String?, reason: String?) = FileSystemException(file, other, reason)

		@JvmStatic
		fun createNoSuchFileException(file: String?, other: String?, reason: String?) = NoSuchFileException(file, other, reason)

		/**
		 * Indexing calls the cache's get with the class, so any lookup or computation happens
		 * inside that object.
		 */
		@JvmStatic
		fun getCachedConstructor(cache: `ClassValueCtorCache$cache$1`, type: Class<*>) = cache[type]

		@JvmStatic
		fun doNothing() {}

		@JvmStatic
		fun notifyPhyUpdate(callback: DfuCallback.DfuGattCallback, gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
			// Passes every argument through unchanged, including a null gatt.
			callback.onPhyUpdate(gatt, txPhy, rxPhy, status)
		}

	}
}
