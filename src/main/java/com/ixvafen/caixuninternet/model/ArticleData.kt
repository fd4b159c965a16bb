/*
 * Carries an article payload with an error code and message, and moves all three through an
 * Android Parcel. writeToParcel writes the payload, then the code, then the message, and CREATOR
 * reads them back in that same order. toString hands the whole object to toJsonString.
 */
package com.ixvafen.caixuninternet.model

import android.os.Parcel
import android.os.Parcelable

import com.zensatra.base.common.toJsonString

data class ArticleData(
    val data: Data,
    val errorCode: Int,
    val errorMsg: String
) : Parcelable {
    override fun toString(): String {
        return this.toJsonString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The payload is written first with no length prefix, so createFromParcel must read it
        // through Data.CREATOR before it reads the error code.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleData> {
            override fun createFromParcel(source: Parcel): ArticleData {
                return ArticleData(
                    Data.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ArticleData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
