/*
 * Holds a meeting's id, user, location and time as a value type that fulfils the QR meeting
 * contract, and lets it travel through Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: id, user, location, time.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class QrMeetingViewModel(
        override val id: String,
        override val user: MeetingsContract.IMeetingUserViewModel,
        override val location: String,
        override val time: String
) : MeetingsContract.IQrMeetingViewModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The user is written as a nested Parcelable, so its concrete class must itself be
        // Parcelable to be read back.
        parcel.writeParcelable(user, flags)
        parcel.writeString(location)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrMeetingViewModel> {
        override fun createFromParcel(parcel: Parcel): QrMeetingViewModel {
            // Reads the fields in write order, and each !! throws if that field was written as
            // null.
            return QrMeetingViewModel(
                    parcel.readString()!!,
                    parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(QrMeetingViewModel::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QrMeetingViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
