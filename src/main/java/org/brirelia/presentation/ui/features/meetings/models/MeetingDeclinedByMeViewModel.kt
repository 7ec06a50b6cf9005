/*
 * Holds a meeting's id, user, location and time for the meetings UI, and flattens it into an
 * Android Parcel and back. writeToParcel writes id, user, location, then time, which is exactly
 * the order the CREATOR companion reads. The two methods must therefore change together, or fields
 * shift into the wrong properties.
 */
package org.brirelia.presentation.ui.features.meetings.models

import android.os.Parcel
import android.os.Parcelable

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

data class MeetingDeclinedByMeViewModel(
    override val id: String,
    override val user: MeetingsContract.IMeetingUserViewModel,
    override val location: String,
    override val time: String
) : MeetingViewModel(id, user, location, time), MeetingsContract.IMeetingDeclinedByMeViewModel {

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(user, flags)
        parcel.writeString(location)
        parcel.writeString(time)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, and naming the
     * companion object this way provides that field.
     */
    companion object CREATOR : Parcelable.Creator<MeetingDeclinedByMeViewModel> {
        override fun createFromParcel(parcel: Parcel): MeetingDeclinedByMeViewModel {
            return MeetingDeclinedByMeViewModel(
                id = parcel.readString()!!,
                user = parcel.readParcelable<MeetingsContract.IMeetingUserViewModel>(MeetingDeclinedByMeViewModel::class.java.classLoader)!!,
                location = parcel.readString()!!,
                time = parcel.readString()!!
            )
        }

        /**
         * Called when a Parcel reads a typed array of this class; every slot starts as null until
         * it is filled.
         */
        override fun newArray(size: Int): Array<MeetingDeclinedByMeViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
