package org.brirelia.presentation.ui.features.meetings

import android.os.Parcelable

/**
 * The view models of the meetings feature. Each is Parcelable, so that it can travel in an
 * Intent or a Bundle.
 */
interface MeetingsContract {

    interface IMeetingUserViewModel : Parcelable

    interface IMeetingViewModel : Parcelable {
        val id: String
        val user: IMeetingUserViewModel
        val location: String
        val time: String
    }

    interface IMeetingSentViewModel : IMeetingViewModel

    interface IMeetingReceivedViewModel : IMeetingViewModel {
        val message: String
    }

    interface IMeetingConfirmedViewModel : IMeetingViewModel

    interface IMeetingDeclinedByMeViewModel : IMeetingViewModel

    interface IMeetingDeclinedByPersonViewModel : IMeetingViewModel

    interface IQrMeetingViewModel : IMeetingViewModel
}
