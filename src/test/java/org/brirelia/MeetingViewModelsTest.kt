/*
 * Writes each meeting view model into a Parcel and reads it back, expecting an equal object. This
 * catches a field that is written but not read, or one read in another order.
 */
package org.brirelia

import android.os.Parcel
import android.os.Parcelable
import org.brirelia.presentation.ui.features.meetings.models.MeetingConfirmedViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingDeclinedByMeViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingDeclinedByPersonViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingReceivedViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingSentViewModel
import org.brirelia.presentation.ui.features.meetings.models.MeetingUserViewModel
import org.brirelia.presentation.ui.features.meetings.models.QrMeetingViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingViewModelsTest {
    @Test
    fun eachModelComesBackEqualFromAParcel() {
        val user = MeetingUserViewModel("u7", "Ann")
        // Every field gets a distinct string, so two fields swapped on reading yield an unequal
        // object.
        val models = listOf<Parcelable>(
            MeetingSentViewModel("1", user, location = "Hall A", time = "10:00"),
            MeetingReceivedViewModel("2", user, location = "Hall B", time = "11:00", message = "Coffee?"),
            MeetingConfirmedViewModel("3", user, time = "12:00", location = "Hall C"),
            MeetingDeclinedByMeViewModel("4", user, location = "Hall D", time = "13:00"),
            MeetingDeclinedByPersonViewModel("5", user, location = "Hall E", time = "14:00"),
            QrMeetingViewModel("6", user, location = "Hall F", time = "15:00")
        )
        for (model in models) {
            val parcel = Parcel.obtain()
            // writeParcelable records the class name before the fields, which lets readParcelable
            // find the right CREATOR through the test's class loader.
            parcel.writeParcelable(model, 0)
            // Rewinds to the start; otherwise the read would begin past the written data.
            parcel.setDataPosition(0)
            assertEquals(model, parcel.readParcelable<Parcelable>(javaClass.classLoader))
            parcel.recycle()
        }
    }
}
