/*
 * Holds a horse's colours image, saddle number, name and arrival number, and flattens them into an
 * Android Parcel; writeToParcel and CREATOR must keep the same field order or the values are read
 * into the wrong fields.
 */
package com.ixvanex.live.models

import android.os.Parcel
import android.os.Parcelable

data class HorseBannerData(
    val coloursImage: String = "",
    val horseSaddle: Int = -1,
    val horseName: String = "",
    val horseArrivalNumber: String = ""
) : Parcelable {
    // --- boilerplate for Parcelable support ---
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HorseBannerData> = object : Parcelable.Creator<HorseBannerData> {
            override fun createFromParcel(parcel: Parcel): HorseBannerData {
                // Reads fields in exactly the order writeToParcel writes them; the !! throws if a
                // string slot held null.
                return HorseBannerData(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HorseBannerData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coloursImage)
        parcel.writeInt(horseSaddle)
        parcel.writeString(horseName)
        parcel.writeString(horseArrivalNumber)
    }

    override fun describeContents(): Int {
        return 0
    }
}
