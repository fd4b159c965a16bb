/*
 * Loads images for PictureSelector through Glide. Each method starts a Glide request for the URL,
 * bound to the given context, and varies the size, placeholder and target. The preview overload
 * decodes a Bitmap and picks either the plain ImageView or the long-image view per picture, and
 * reports loading to an optional callback. One instance is built lazily and handed out by
 * createGlideEngine.
 */
package com.ixvafen.caixuninternet.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的图片加载引擎：用 Glide 加载
 */
class GlideEngine private constructor() : ImageEngine {

    /** 加载图片 */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** 预览大图：长图交给 SubsamplingScaleImageView */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // The super calls keep ImageViewTarget's own placeholder and error-drawable handling; the
        // callback only toggles the caller's loading indicator.
        Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }

            override fun setResource(resource: Bitmap?) {
                // Loading is hidden before the null check, so the indicator also ends when no
                // bitmap arrives.
                callback?.onHideLoading()
                if (resource == null) return
                // A long image needs both a long view to show it in and MediaUtils.isLongImg
                // judging from the width and height. Exactly one of the two views stays visible.
                val isLongImage = longImageView != null && MediaUtils.isLongImg(resource.width, resource.height)
                longImageView?.visibility = if (isLongImage) View.VISIBLE else View.GONE
                imageView.visibility = if (isLongImage) View.GONE else View.VISIBLE
                if (isLongImage) {
                    // The !! holds because isLongImage is true only when longImageView is
                    // non-null.
                    longImageView!!.setQuickScaleEnabled(true)
                    longImageView.setZoomEnabled(true)
                    longImageView.setDoubleTapZoomDuration(100)
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                    // The image starts at scale 0, centre point (0, 0) and orientation 0.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), ImageViewState(0f, PointF(0f, 0f), 0))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    /** 相册目录封面 */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // override(180, 180) with sizeMultiplier(0.5f) asks for about 90 by 90 pixels, and
        // centerCrop fills that square.
        Glide.with(context).asBitmap().load(url)
            .override(180, 180).centerCrop().sizeMultiplier(0.5f)
            .placeholder(R.drawable.picture_image_placeholder)
            .into(object : BitmapImageViewTarget(imageView) {
                override fun setResource(resource: Bitmap?) {
                    // The bitmap is wrapped in a drawable with 8-pixel rounded corners instead of
                    // being set directly.
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    drawable.cornerRadius = 8f
                    imageView.setImageDrawable(drawable)
                }
            })
    }

    /** 图片列表 */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url)
            .override(200, 200).centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the first caller creates the single
         * instance; the private constructor leaves no other way to make one.
         */
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
