package com.zensatra.base.action;

/** 弹窗动画样式 */
public interface AnimAction {

    /** 缩放 */
    int SCALE = android.R.style.Animation_Dialog;

    /** 底部弹出 */
    int BOTTOM = android.R.style.Animation_InputMethod;
}
