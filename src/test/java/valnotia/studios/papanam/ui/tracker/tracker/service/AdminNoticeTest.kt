package valnotia.studios.papanam.ui.tracker.tracker.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import valnotia.studios.papanam.R

/** A member who became the room's owner is told so by a notice that stays until the room opens again. */
@RunWith(RobolectricTestRunner::class)
class AdminNoticeTest {

    @Test
    fun newOwnerGetsTheAdminNotice() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.buildService(ShowYourAdminService::class.java, Intent()).create().startCommand(0, 1)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notice = shadowOf(manager).getNotification(32132)
        assertNotNull(notice)
        assertEquals(context.getString(R.string.now_an_admin_title), notice.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.now_an_admin_message), notice.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(notice.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }
}
