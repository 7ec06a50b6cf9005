/*
 * Carries a confirmed meeting's id, user, time and location for the meetings UI, and flattens it
 * into an Android Parcel and back. writeToParcel and the CREATOR companion must use the same field
 * order: id, user, time, then location. That order differs from the order passed to the base
 * class, so keep the write and read sides in step rather than copying a sibling class.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingConfirmedViewModel(
    override val id: String,
    override val user: MeetingsContract.IMeetingUserViewModel,
    override val time: String,
    override val location: String
) : MeetingViewModel(id, user, location, time), MeetingsContract.IMeetingConfirmedViewModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The user is written together with its class name, so createFromParcel can rebuild it
        // through this class's loader.
        parcel.writeParcelable(user, flags)
        parcel.writeString(time)
        parcel.writeString(location)
    }

    companion object CREATOR : Parcelable.Creator<MeetingConfirmedViewModel> {
        override fun createFromParcel(parcel: Parcel): MeetingConfirmedViewModel {
            // Named arguments keep the mapping explicit, but the reads still run in written order,
            // and each !! throws if a slot comes back null.
            return MeetingConfirmedViewModel(
                id = parcel.readString()!!,
                user = parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(MeetingConfirmedViewModel::class.java.classLoader)!!,
                time = parcel.readString()!!,
                location = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeetingConfirmedViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
