/*
 * Holds one page of results with its items and paging counters, and lets it pass between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order, storing the item list as a count followed by each Datas entry.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable
import com.zensatra.base.common.toJsonString

data class Data(
        val curPage: Int,
        val datas: List<Datas>,
        val offset: Int,
        val over: Boolean,
        val pageCount: Int,
        val size: Int,
        val total: Int
) : Parcelable {
    override fun toString(): String {
        return toJsonString()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(curPage)
        // The count precedes the items so the reader knows how many Datas records follow; three
        // items write 3, then three records.
        parcel.writeInt(datas.size)
        datas.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(offset)
        // The Boolean travels as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (over) 1 else 0)
        parcel.writeInt(pageCount)
        parcel.writeInt(size)
        parcel.writeInt(total)
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            val curPage = parcel.readInt()
            val size = parcel.readInt()
            val mutableListOf = mutableListOf<Datas>()
            // A stored count of 0 reads no items and leaves the list empty.
            var i = size
            while (i != 0) {
                mutableListOf.add(Datas.CREATOR.createFromParcel(parcel))
                i--
            }
            val offset = parcel.readInt()
            val over = parcel.readInt() != 0
            val pageCount = parcel.readInt()
            // This value goes into a separately named variable because size already holds the item
            // count read earlier.
            val size1 = parcel.readInt()
            val total = parcel.readInt()
            return Data(curPage, mutableListOf, offset, over, pageCount, size1, total)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
