/*
 * Describes one banner entry and moves it through an Android Parcel as eight values. writeToParcel
 * writes desc, id, imagePath, isVisible, order, title, type and url in constructor order, and
 * CREATOR reads them back in exactly that order. A change to one side needs the same change on the
 * other.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable

data class BannerChildData(
    val desc: String,
    val id: Int,
    val imagePath: String,
    val isVisible: Int,
    val order: Int,
    val title: String,
    val type: Int,
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No count or marker comes before these values, so BannerData can write several entries back
     * to back and read them in sequence with CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeInt(id)
        parcel.writeString(imagePath)
        parcel.writeInt(isVisible)
        parcel.writeInt(order)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerChildData> {
            // Strings and ints are read in the order they were written. Swapping any two reads
            // would shift every value after them.
            override fun createFromParcel(source: Parcel): BannerChildData {
                return BannerChildData(
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<BannerChildData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
