/*
 * Gives suspend calls for managing a shop's sub-accounts and for reading the back-office
 * permission menu tree. Writes send the caller's map as a JSON body, while reads and the delete
 * put the id in the URL path. The calls share no state, so they can be made in any order, and each
 * returns the payload type named in its anonymous ResponseParser subclass.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.model.AdminManageListModel
import com.ixvafen.caixuninternet.model.AdminManagePermissionMenuModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class AdminManageRepository {

    // 查询子账号列表
    suspend fun postAdminManageList(map: Map<String, Any>): List<AdminManageListModel> {
        // Every map entry becomes a top-level JSON field, and the reply is parsed straight into a
        // list of list-item models.
        return RxHttp.postJson("shop/administrators/list")
            .addAll(map)
            .toParser(object : ResponseParser<List<AdminManageListModel>>() {})
            .await()
    }

    suspend fun postAddAdminManage(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/administrators/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postEditAdminManage(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/administrators/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun deleteAdminManage(id: String): String {
        // This is a DELETE with a JSON body type, but no fields are added, so only the path
        // carries the id.
        return RxHttp.deleteJson("shop/administrators/remove/$id")
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    // 查询子账号详情
    suspend fun getAdminManageInfo(id: String): AdminManageDetailsInfoModel {
        return RxHttp.get("shop/administrators/info/$id")
            .toParser(object : ResponseParser<AdminManageDetailsInfoModel>() {})
            .await()
    }

    // 查询 后台权限树
    suspend fun getAdminManagePermissionMenu(): List<AdminManagePermissionMenuModel> {
        // Takes no arguments, so every call asks for the same menu list endpoint.
        return RxHttp.get("shop/menu/list")
            .toParser(object : ResponseParser<List<AdminManagePermissionMenuModel>>() {})
            .await()
    }

}
