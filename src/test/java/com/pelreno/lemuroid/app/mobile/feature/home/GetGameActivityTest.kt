/*
 * Robolectric tests that drive GetGameActivity by clicking its views and then check what the
 * screen shows. They cover which tab and sub-tab panels are visible, the colors of the selected
 * tabs, which tutorial video is loaded and playing, the view intents started by the game-site
 * images, and finishing on back and stopping playback on destroy. Small helpers find views by id
 * and assert visibility, colors and video state.
 */
package com.pelreno.lemuroid.app.mobile.feature.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.pelreno.lemuroid.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GetGameActivityTest {
    /**
     * setup() runs create, start and resume. JUnit builds a new test instance for each method, so
     * every test gets a fresh activity.
     */
    private val controller = Robolectric.buildActivity(GetGameActivity::class.java).setup()
    private val activity = controller.get()
    private val video get() = activity.findViewById<VideoView>(R.id.videoView)

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * A view that is INVISIBLE rather than GONE fails here.
     */
    private fun assertShown(shown: Int, gone: Int) {
        assertEquals(View.VISIBLE, activity.findViewById<View>(shown).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(gone).visibility)
    }

    // The selected view has color1 behind color2 text, the others the reverse.
    private fun assertSelected(selected: Int, vararg others: Int) {
        val colors = intArrayOf(R.color.gnt_color1, R.color.gnt_color2).map(activity::getColor)
        for (id in intArrayOf(selected, *others)) {
            val view = activity.findViewById<TextView>(id)
            val (back, text) = if (id == selected) colors else colors.reversed()
            // The cast requires a plain ColorDrawable background. Any other drawable throws
            // ClassCastException, which fails the test.
            assertEquals(back, (view.background as ColorDrawable).color)
            assertEquals(text, view.currentTextColor)
        }
    }

    private fun assertPlaying(raw: Int) {
        // The shadow records the URI given to setVideoURI. The expected string holds the raw
        // resource id number, not its name.
        assertEquals("android.resource://com.pelreno.lemuroid/$raw", shadowOf(video).videoURIString)
        assertTrue(video.isPlaying)
    }

    @Test
    fun opensOnFirstTabAndSubTab() {
        assertSelected(R.id.tab1, R.id.tab2)
        assertSelected(R.id.subtab1, R.id.subtab2, R.id.subtab3)
        assertShown(R.id.viewTab1, R.id.viewTab2)
        assertShown(R.id.viewSubTab1, R.id.viewSubTab2)
        assertNull(shadowOf(video).videoURIString)
    }

    @Test
    fun tabsAndDownloadCardSwitchTabs() {
        tap(R.id.tab2)
        assertSelected(R.id.tab2, R.id.tab1)
        assertShown(R.id.viewTab2, R.id.viewTab1)
        tap(R.id.tab1)
        assertShown(R.id.viewTab1, R.id.viewTab2)
        // The download card leads to the same panel as the second tab.
        tap(R.id.startDownload)
        assertShown(R.id.viewTab2, R.id.viewTab1)
    }

    @Test
    fun subTabsPlayTheirTutorials() {
        tap(R.id.subtab2)
        assertSelected(R.id.subtab2, R.id.subtab1, R.id.subtab3)
        assertShown(R.id.viewSubTab2, R.id.viewSubTab1)
        assertPlaying(R.raw.tutorial_download)
        tap(R.id.tab2)
        tap(R.id.subtab3)
        // Tapping a sub-tab while the second tab is open brings the first tab's panel back.
        assertShown(R.id.viewTab1, R.id.viewTab2)
        assertSelected(R.id.subtab3, R.id.subtab1, R.id.subtab2)
        assertPlaying(R.raw.tutorial_scan_game)
        tap(R.id.subtab1)
        assertShown(R.id.viewSubTab1, R.id.viewSubTab2)
        assertFalse(video.isPlaying)
    }

    @Test
    fun gameSitesOpenTheirAddresses() {
        val sites = mapOf(
            R.id.img1 to "https://www.emulatorgames.net",
            R.id.img2 to "https://www.wowroms.com",
            R.id.img3 to "https://www.retrostic.com",
            R.id.img4 to "https://www.romspure.cc",
        )
        // nextStartedActivity pops recorded intents in order, so each tap's intent is read before
        // the next tap.
        for ((id, site) in sites) {
            tap(id)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(site, intent.dataString)
        }
    }

    @Test
    fun gameSiteWithNoAppToOpenIt() {
        // This makes startActivity throw ActivityNotFoundException when nothing resolves the
        // intent.
        shadowOf(activity.application).checkActivities(true)
        // The failure from img1 is expected to be absorbed without finishing the screen, while
        // img2 is expected to let it escape.
        tap(R.id.img1)
        assertFalse(activity.isFinishing)
        assertThrows(ActivityNotFoundException::class.java) { tap(R.id.img2) }
    }

    @Test
    fun backFinishesTheScreen() {
        tap(R.id.btnBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingPausesTheVideo() {
        tap(R.id.subtab2)
        // destroy() runs pause and stop before destroy.
        controller.destroy()
        assertFalse(video.isPlaying)
    }
}
