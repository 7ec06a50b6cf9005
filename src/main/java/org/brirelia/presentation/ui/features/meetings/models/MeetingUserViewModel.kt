/*
 * Parcels a meeting user by hand: writeToParcel writes id then name, and CREATOR reads them in
 * that order, so the two must change together.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingUserViewModel(
    val id: String,
    val name: String
) : MeetingsContract.IMeetingUserViewModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MeetingUserViewModel> {
        /**
         * The !! fails on a null slot, which writeToParcel never writes because both properties
         * are non-null.
         */
        override fun createFromParcel(parcel: Parcel): MeetingUserViewModel {
            return MeetingUserViewModel(
                id = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeetingUserViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
