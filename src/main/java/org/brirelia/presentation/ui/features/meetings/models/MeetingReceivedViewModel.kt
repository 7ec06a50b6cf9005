/*
 * Carries a received meeting's id, user, location, time and an extra message, and converts it to
 * and from an Android Parcel. Four of the values also go to the base class; message exists only
 * here. The five values are written and read in one fixed order, ending with message.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingReceivedViewModel(
    override val id: String,
    override val user: MeetingsContract.IMeetingUserViewModel,
    override val location: String,
    override val time: String,
    override val message: String
) : MeetingViewModel(id, user, location, time), MeetingsContract.IMeetingReceivedViewModel {

    /**
     * Zero means no file descriptors are embedded in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(user, flags)
        parcel.writeString(location)
        parcel.writeString(time)
        // The message is written last, so createFromParcel must read it after time.
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<MeetingReceivedViewModel> {
        override fun createFromParcel(parcel: Parcel): MeetingReceivedViewModel {
            // The reads mirror writeToParcel's order exactly; a null in any slot makes its !!
            // throw.
            return MeetingReceivedViewModel(
                id = parcel.readString()!!,
                user = parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(MeetingReceivedViewModel::class.java.classLoader)!!,
                location = parcel.readString()!!,
                time = parcel.readString()!!,
                message = parcel.readString()!!
            )
        }

        /**
         * Supports Parcel reading typed arrays; the returned array holds size nulls.
         */
        override fun newArray(size: Int): Array<MeetingReceivedViewModel?> {
            return arrayOfNulls(size)
        }
    }

}
