/*
 * Shows the backup and restore screen with its fixed title and layout. Every setup hook and the
 * click handler are empty, so the screen loads no data and handles no clicks.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer.backupandrestore

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * 备份与恢复
 */
class BackupAndRestoreActivity : MyBaseActivity() {

    //****************************************************  系统接口区 *****************************************

    override fun getLayoutID(): Int = R.layout.activity_backup_and_restore

    override fun getChildTitle(): String = "备份与恢复"

    override fun initViewModel() {}

    override fun initView() {}

    override fun initData() {}

    override fun initMainNetData() {}

    override fun onClick(view: View) {}
}
