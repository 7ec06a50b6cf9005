/*
 * Abstract base holding a meeting's id, user, location and time as constructor-declared properties
 * that fulfil MeetingsContract.IMeetingViewModel.
 */
package org.brirelia.presentation.ui.features.meetings.models

import org.brirelia.presentation.ui.features.meetings.MeetingsContract

abstract class MeetingViewModel(
        override val id: String,
        override val user: MeetingsContract.IMeetingUserViewModel,
        override val location: String,
        override val time: String
) : MeetingsContract.IMeetingViewModel
