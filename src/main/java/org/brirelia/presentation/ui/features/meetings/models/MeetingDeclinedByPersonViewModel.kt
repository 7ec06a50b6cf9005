/*
 * Bundles a meeting's id, user, location and time for display, and can round-trip them through an
 * Android Parcel. writeToParcel fixes the slot order as id, user, location, then time, and
 * createFromParcel reads back in that same sequence. Adding a field means appending it at the same
 * position on both sides.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingDeclinedByPersonViewModel(
    override val id: String,
    override val user: MeetingsContract.IMeetingUserViewModel,
    override val location: String,
    override val time: String
) : MeetingViewModel(id, user, location, time), MeetingsContract.IMeetingDeclinedByPersonViewModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeParcelable records the user's class name, so the matching readParcelable can
        // instantiate it with this class's loader.
        parcel.writeParcelable(user, flags)
        parcel.writeString(location)
        parcel.writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<MeetingDeclinedByPersonViewModel> {
        override fun createFromParcel(parcel: Parcel): MeetingDeclinedByPersonViewModel {
            // Each !! turns a null slot into an exception rather than a partly built object.
            return MeetingDeclinedByPersonViewModel(
                id = parcel.readString()!!,
                user = parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(MeetingDeclinedByPersonViewModel::class.java.classLoader)!!,
                location = parcel.readString()!!,
                time = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeetingDeclinedByPersonViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
