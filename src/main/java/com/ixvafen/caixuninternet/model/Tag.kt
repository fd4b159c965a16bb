/*
 * Carries a name and url pair between Android components by writing both strings to a Parcel and
 * reading them back in the same order.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(val name: String,val url:String) : Parcelable {

    class Creator : Parcelable.Creator<Tag> {
        override fun createFromParcel(source: Parcel): Tag {
            // Reads name and then url, matching the order writeToParcel writes them.
            return Tag(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = Creator()
    }


}
