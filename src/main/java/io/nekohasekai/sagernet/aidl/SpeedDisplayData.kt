/*
 * Parcelable that carries four transfer rates, proxied and direct, sent and received, across the
 * service binder. Each is written and read as a long in declaration order.
 */
package io.nekohasekai.sagernet.aidl

import android.os.Parcel
import android.os.Parcelable

class SpeedDisplayData(
    var txRateProxy: Long = 0L,
    var rxRateProxy: Long = 0L,
    var txRateDirect: Long = 0L,
    var rxRateDirect: Long = 0L,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(txRateProxy)
        dest.writeLong(rxRateProxy)
        dest.writeLong(txRateDirect)
        dest.writeLong(rxRateDirect)
    }

    companion object CREATOR : Parcelable.Creator<SpeedDisplayData> {
        /**
         * Reads the longs in the order writeToParcel wrote them. Reordering either side would
         * silently swap the rates.
         */
        override fun createFromParcel(source: Parcel) =
            SpeedDisplayData(source.readLong(), source.readLong(), source.readLong(), source.readLong())

        override fun newArray(size: Int) = arrayOfNulls<SpeedDisplayData>(size)
    }
}
