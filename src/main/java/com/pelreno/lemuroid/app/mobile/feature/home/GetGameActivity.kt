/*
 * Shows a two-tab tutorial screen: tab 1 holds three sub-tabs, two of which play bundled tutorial
 * videos, and tab 2 is a separate panel. onCreate looks up the views once into nullable fields,
 * wires the click handlers and opens on the first sub-tab. Each select method pauses the video,
 * swaps the two theme colours between the chosen label and the others, and toggles panel
 * visibility. Every sub-tab selector first calls selectTab1, so the parent tab is shown along with
 * it.
 */
package com.pelreno.lemuroid.app.mobile.feature.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.card.MaterialCardView
import com.pelreno.lemuroid.R

class GetGameActivity: AppCompatActivity() {

    private var subTab1: TextView? = null
    private var subTab2: TextView? = null
    private var subTab3: TextView? = null
    private var tab1: TextView? = null
    private var tab2: TextView? = null
    private var videoView:VideoView? = null
    /**
     * These hold colour resource ids, not colour values, so each use resolves them with getColor.
     * A selected label gets a color1 background with color2 text, and an unselected label gets the
     * reverse.
     */
    private val color1 = R.color.gnt_color1
    private val color2 = R.color.gnt_color2
    private var viewTab1 : View? = null
    private var viewTab2 : View? = null
    private var subViewTab1 : View? = null
    private var subViewTab2 : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_tut_down_game)


        // Each image opens an external page through an ACTION_VIEW intent. This handler ignores
        // any exception from startActivity, such as when no activity can handle the intent.
        findViewById<ImageView>(R.id.img1).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.emulatorgames.net"))
            try {
                startActivity(intent)
            }catch (e:Exception){}
        }
        findViewById<ImageView>(R.id.img2).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wowroms.com")))
        }
        findViewById<ImageView>(R.id.img3).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.retrostic.com")))
        }
        findViewById<ImageView>(R.id.img4).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.romspure.cc")))
        }
        findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        // The select methods read these fields later through safe calls, so they must be assigned
        // before any of those methods runs.
        tab1 = findViewById(R.id.tab1)
        tab2 = findViewById(R.id.tab2)

        subTab1 = findViewById(R.id.subtab1)
        subTab2 = findViewById(R.id.subtab2)
        subTab3 = findViewById(R.id.subtab3)

        viewTab1 = findViewById(R.id.viewTab1)
        viewTab2 = findViewById(R.id.viewTab2)
        subViewTab1 = findViewById(R.id.viewSubTab1)
        subViewTab2 = findViewById(R.id.viewSubTab2)

        videoView = findViewById(R.id.videoView)
        tab1?.setOnClickListener {
            selectTab1()
        }
        tab2?.setOnClickListener {
            selectTab2()
        }
        subTab1?.setOnClickListener {
            selectSubTab1()
        }
        subTab2?.setOnClickListener {
            selectSubTab2()
        }
        subTab3?.setOnClickListener {
            selectSubTab3()
        }
        // This card switches straight to tab 2 and leaves the sub-tab highlighting as it was.
        findViewById<MaterialCardView>(R.id.startDownload).setOnClickListener {
            selectTab2()
        }
        // The first sub-tab is the starting state, and selecting it also selects tab 1. It runs
        // last so that every field above is already set.
        selectSubTab1()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pausing here keeps a started tutorial video from playing on once the screen is
        // destroyed.
        videoView?.pause()
    }

    private fun selectTab1() {
        // Pausing first stops a video started by sub-tab 2 or 3 from playing on while its panel is
        // hidden.
        videoView?.pause()
        tab1?.setBackgroundColor(getColor(color1))
        tab2?.setBackgroundColor(getColor(color2))
        tab1?.setTextColor(getColor(color2))
        tab2?.setTextColor(getColor(color1))
        viewTab1?.visibility = View.VISIBLE
        viewTab2?.visibility = View.GONE
    }

    private fun selectTab2() {
        videoView?.pause()
        tab2?.setBackgroundColor(getColor(color1))
        tab1?.setBackgroundColor(getColor(color2))
        tab2?.setTextColor(getColor(color2))
        tab1?.setTextColor(getColor(color1))
        viewTab2?.visibility = View.VISIBLE
        viewTab1?.visibility = View.GONE

    }

    private fun selectSubTab1() {
        videoView?.pause()
        // Selecting the parent first keeps tab 1 highlighted and its panel visible, for example
        // when a sub-tab is tapped after the user switched to tab 2.
        selectTab1()
        subTab1?.setBackgroundColor(getColor(color1))
        subTab2?.setBackgroundColor(getColor(color2))
        subTab3?.setBackgroundColor(getColor(color2))

        subTab1?.setTextColor(getColor(color2))
        subTab2?.setTextColor(getColor(color1))
        subTab3?.setTextColor(getColor(color1))

        subViewTab1?.visibility = View.VISIBLE
        subViewTab2?.visibility = View.GONE
    }

    private fun selectSubTab2() {
        videoView?.pause()
        selectTab1()
        subTab1?.setBackgroundColor(getColor(color2))
        subTab2?.setBackgroundColor(getColor(color1))
        subTab3?.setBackgroundColor(getColor(color2))

        subTab1?.setTextColor(getColor(color1))
        subTab2?.setTextColor(getColor(color2))
        subTab3?.setTextColor(getColor(color1))

        // Sub-tabs 2 and 3 share this second panel, and only the video they load into it differs.
        subViewTab1?.visibility = View.GONE
        subViewTab2?.visibility = View.VISIBLE
        playVideo(R.raw.tutorial_download)
    }

    private fun selectSubTab3() {
        videoView?.pause()
        selectTab1()
        subTab1?.setBackgroundColor(getColor(color2))
        subTab2?.setBackgroundColor(getColor(color2))
        subTab3?.setBackgroundColor(getColor(color1))

        subTab1?.setTextColor(getColor(color1))
        subTab2?.setTextColor(getColor(color1))
        subTab3?.setTextColor(getColor(color2))

        subViewTab1?.visibility = View.GONE
        subViewTab2?.visibility = View.VISIBLE
        playVideo(R.raw.tutorial_scan_game)
    }

    // Plays a bundled raw video resource in the tutorial video view
    private fun playVideo(idResource : Int){
        val path = "android.resource://"+packageName+"/"+idResource
        // A new controller is made on each call and anchored to the video view, so its playback
        // controls appear over it.
        val mediaController = MediaController(this)
        mediaController.setAnchorView(videoView)
        videoView?.setMediaController(mediaController)
        // The screen stays awake while the video view is shown, so playback is not cut off by the
        // display timing out.
        videoView?.setKeepScreenOn(true)
        videoView?.setVideoURI(Uri.parse(path))
        videoView?.start()
    }
}
