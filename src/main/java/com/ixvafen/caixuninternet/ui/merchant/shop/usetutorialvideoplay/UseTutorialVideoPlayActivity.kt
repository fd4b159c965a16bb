/*
 * Screen that plays a tutorial video chosen in the list. getBundleExtras stores the URL, title and
 * text from the intent. initData then starts playback with a standard controller and shows the
 * text and title. The lifecycle overrides pause, resume and release the player along with the
 * activity. A back press goes to the player first.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.usetutorialvideoplay

import android.os.Bundle
import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import kotlinx.android.synthetic.main.activity_use_tutorial_video_play.*
import xyz.doikki.videocontroller.StandardVideoController

/**
 *  使用教程播放界面
 */
class UseTutorialVideoPlayActivity:MyBaseActivity() {
    private var videoUrl = ""
    private var videoTitle= ""
     private var videoContent= ""
    override fun getBundleExtras(extras: Bundle?) {
        // If extras is null or a key is missing, toString() on null gives the text "null", not an
        // empty string.
        videoUrl=  extras?.get("videoUrl").toString()
        videoTitle=  extras?.get("videoTitle").toString()
        videoContent=  extras?.get("content").toString()

    }

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun onClick(v: View) {
    }

    override fun initData() {
        videoView.setUrl(videoUrl)
        // 初始化控制器
        val controller = StandardVideoController(this)
        // 显示标题
        controller.addDefaultControlComponent(videoTitle, false)
        // The controller, with its title, is attached before start().
        videoView.setVideoController(controller)
        videoView.start()

        mTvContent.text=videoContent
        setTitle(videoTitle)
    }

    override fun initMainNetData() {
    }

    override fun getChildTitle(): String {
        return "使用教程"
    }

    override fun getLayoutID(): Int {
     return   R.layout.activity_use_tutorial_video_play
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses when the screen leaves the foreground and resumes in onResume.
        videoView.pause()
    }
    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing in onDestroy frees the player once the screen is gone.
        videoView.release()
    }

    override fun onBackPressed() {
        // Only when the player does not handle the back press does the activity's normal back
        // behaviour run.
        if (!videoView.onBackPressed()) {
            super.onBackPressed()
        }

    }
}
