/*
 * Wraps a list of banner entries with an error code and message. When parceled, the list is
 * written as a count followed by each entry, and then come the code and the message.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable

data class BannerData(
    val data: List<BannerChildData>,
    val errorCode: Int,
    val errorMsg: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many entries to read before the error code. An
        // empty list writes only 0.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerData> {
            override fun createFromParcel(source: Parcel): BannerData {
                var l = mutableListOf<BannerChildData>()
                // Reads the count once, then calls BannerChildData.CREATOR that many times. Each
                // call consumes one entry's eight values.
                repeat(source.readInt()) {
                    l.add(BannerChildData.CREATOR.createFromParcel(source))
                }
                return BannerData(
                    l,
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<BannerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
