package com.ixvafen.caixuninternet.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** 生成 GlideApp */
@GlideModule
class CaixunGlideModule : AppGlideModule()
