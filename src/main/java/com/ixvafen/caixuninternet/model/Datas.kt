/*
 * Holds an article entry that can travel through a Parcel. writeToParcel writes id, title and link
 * in that order, and CREATOR reads them back in the same order.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable

/** 文章条目 */
data class Datas(
    val id: Int,
    val title: String?,
    val link: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(link)
    }

    /**
     * Named CREATOR because Android's Parcelable looks up a field with that name.
     */
    companion object CREATOR : Parcelable.Creator<Datas> {
        /**
         * The reads must follow the write order, or title and link would swap.
         */
        override fun createFromParcel(parcel: Parcel) = Datas(parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Datas?> = arrayOfNulls(size)
    }
}
