/*
 * Sets up the app at startup: the default pull-to-refresh header and footer, an HTTP client that
 * adds an Authorization header to every request, and the X5 web core. A lifecycle callback
 * registered in onCreate adds each created activity to a shared synchronized list and removes it
 * when that activity is destroyed, so the list runs from oldest to newest. The companion functions
 * read that list to find the top activity or one of a given class, and to finish one activity or
 * all of them. Finishing removes the entry first, and the destroy callback skips any activity no
 * longer listed.
 */
package com.zensatra.up.application

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.readystatesoftware.chuck.ChuckInterceptor
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.header.BezierRadarHeader
import com.tencent.smtt.sdk.QbSdk
import com.zensatra.base.R
import com.zensatra.base.application.BaseApplication
import com.ixvafen.caixuninternet.other.ShareManager

import java.util.Collections
import java.util.LinkedList

import okhttp3.OkHttpClient

import rxhttp.RxHttp

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initRxHttp()
        registerActivityListener()
        //x5内核初始化回调
        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("x5webview", " 加载x5webview " + arg0)
            }
            // Core init needs no action here; only the view-init result is logged.
            override fun onCoreInitFinished() {

            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)
    }
    private fun initRxHttp() {
        //创建OkHttpClient
        val builder = OkHttpClient.Builder()
        //用于展示okHttp请求日志工具，非必须
        val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (debuggable) {
            builder.addInterceptor(ChuckInterceptor(applicationContext))
        }
        //调试模式 true  发布应用 false
        RxHttp.init(builder.build(), debuggable)

        // This callback runs as each request is assembled, so the token is read fresh every time
        // and a new login takes effect without re-initializing RxHttp.
        RxHttp.setOnParamAssembly { p ->
            val token = ShareManager.getInstance(this)
                .getParam("loginToken", "token", "")
            //设置请求头
            p.addHeader("Authorization", token)
        }
    }
    /**
     * Runs during construction, before onCreate; the creators are set on the SmartRefreshLayout
     * class, so every refresh layout built afterwards uses this header and footer.
     */
    init {
        //刷新头部 初始化
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout ->
            //使用贝塞尔雷达Header
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
            return@DefaultRefreshHeaderCreator BezierRadarHeader(context)
        });
        //上拉加载更多
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, layout ->
            //使用BallPulseFooter
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white)
            return@DefaultRefreshFooterCreator BallPulseFooter(context)
        })
    }
    companion object {
        /**
         * Activities in creation order; the last element is the newest, which the top-activity
         * helpers return.
         */
        var mActivitys = Collections.synchronizedList(LinkedList<Activity>())

        /**
         * 添加Activity
         */
        fun pushActivity(activity: Activity) {
            mActivitys.add(activity)
        }

        /**
         * 弹出指定Activity
         */
        fun popActivity(activity: Activity) {
            mActivitys.remove(activity)
        }

        /**
         * 获取当前Activity
         */
        fun currentActivity(): Activity? {
            // Example: with [A, B, C] this returns C, and an empty list gives null.
            return if (mActivitys.isEmpty()) {
                null
            } else mActivitys[mActivitys.size - 1]
        }

        /**
         * 结束当前Activity
         */
        fun finishCurrentActivity() {
            if (mActivitys.isEmpty()) {
                return
            }

            // Delegates to finishActivity, which removes the entry before finishing it, so [A, B,
            // C] becomes [A, B].
            finishActivity(mActivitys[mActivitys.size - 1])
        }

        /**
         * 结束获取的Activity
         */
        fun finishActivity(activity: Activity?) {
            // On an empty list nothing is finished, even when a non-null activity is passed.
            if (mActivitys.isEmpty()) {
                return
            }

            if (activity != null) {
                // Removing before finish means the later destroy callback finds it absent and does
                // nothing.
                mActivitys.remove(activity)
                activity.finish()
            }
        }

        /**
         * 结束指定类名的Activity
         */
        fun finishActivity(cls: Class<*>) {
            if (mActivitys == null || mActivitys.isEmpty()) {
                return
            }
            // Only the first, oldest instance of the class is finished; returning right away stops
            // the loop from going on over the list it just changed.
            for (ac in mActivitys) {
                if (ac.javaClass == cls) {
                    finishActivity(ac)
                    return
                }
            }
        }

        /**
         * 获取指定的Activity
         */
        fun findActivity(cls: Class<*>): Activity? {
            var ac: Activity? = null
            // Returns the oldest instance whose class equals cls exactly, so subclasses don't
            // match; null when none is listed.
            for (aty in mActivitys) {
                if (aty.javaClass == cls) {
                    ac = aty
                    break
                }
            }
            return ac
        }

        /**
         * 获取当前activity
         * @return 当前activity
         */
        fun getTopActivity(): Activity? {
            // Holding the list lock keeps the size read and the index read consistent with each
            // other.
            synchronized(mActivitys) {
                val size = mActivitys.size - 1
                if (size >= 0) {
                    return mActivitys[size]
                }
            }
            return null
        }

        /**
         * 获取当前activity 的类名
         * @return 当前activity 的类名
         */
        fun getTopActivityName(): String? {
            synchronized(mActivitys) {
                val size = mActivitys.size - 1
                if (size < 0) {
                    return null
                }
                // Gives the fully qualified class name of the newest activity.
                return mActivitys[size].javaClass.name
            }
        }

        /**
         * 结束所有Activity
         */
        fun finishAllActivity() {
            // Each activity is asked to finish, then the list is emptied, so destroy callbacks
            // that arrive later find nothing to remove.
            for (activity in mActivitys) {
                activity.finish()
            }
            mActivitys.clear()
        }

        /**
         * 退出应用程序
         */
        fun appExit() {
            // Any exception while finishing is swallowed, so appExit never throws.
            try {
                finishAllActivity()
            } catch (e: Exception) {
            }

        }
    }

    private fun registerActivityListener() {
        // Below API 14 nothing is registered, so the list stays empty and the helpers find no
        // activities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Pushing on create rather than on resume makes the last entry the most
                    // recently created activity, not necessarily the one in front.
                    MyApplication.pushActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (MyApplication.mActivitys.isEmpty()) {
                        return
                    }
                    // The contains check skips activities that the finish helpers have already
                    // removed.
                    if (MyApplication.mActivitys.contains(activity)) {
                        MyApplication.popActivity(activity)
                    }
                }
            })
        }
    }
}
