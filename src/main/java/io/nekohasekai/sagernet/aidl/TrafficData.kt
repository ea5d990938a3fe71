/*
 * Parcelable that carries one profile's id with its sent and received traffic totals across the
 * binder, as three longs in declaration order.
 */
package io.nekohasekai.sagernet.aidl

import android.os.Parcel
import android.os.Parcelable

class TrafficData(var id: Long = 0L, var tx: Long = 0L, var rx: Long = 0L) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(tx)
        dest.writeLong(rx)
    }

    companion object CREATOR : Parcelable.Creator<TrafficData> {
        /**
         * Positional reads must match the write order id, tx, rx, or the values land in the wrong
         * fields.
         */
        override fun createFromParcel(source: Parcel) =
            TrafficData(source.readLong(), source.readLong(), source.readLong())

        override fun newArray(size: Int) = arrayOfNulls<TrafficData>(size)
    }
}
