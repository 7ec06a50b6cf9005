/*
 * Holds a sent meeting's id, user, location and time, and flattens them into an Android Parcel for
 * passing between components. writeToParcel and the CREATOR companion share the order id, user,
 * location, then time. Any reordering on one side must be repeated on the other.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingSentViewModel(
    override val id: String,
    override val user: MeetingsContract.IMeetingUserViewModel,
    override val location: String,
    override val time: String
) : MeetingViewModel(id, user, location, time), MeetingsContract.IMeetingSentViewModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The user is written with its class name so it can be recreated through this class's
        // loader on read.
        parcel.writeParcelable(user, flags)
        parcel.writeString(location)
        parcel.writeString(time)
    }

    /**
     * The companion is named CREATOR so Android finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<MeetingSentViewModel> {
        override fun createFromParcel(parcel: Parcel): MeetingSentViewModel {
            // Reads follow the write order, and !! throws if a string or the user reads back as
            // null.
            return MeetingSentViewModel(
                id = parcel.readString()!!,
                user = parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(MeetingSentViewModel::class.java.classLoader)!!,
                location = parcel.readString()!!,
                time = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeetingSentViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
