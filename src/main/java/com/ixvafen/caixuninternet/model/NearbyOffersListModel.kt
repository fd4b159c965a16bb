/*
 * Immutable data classes describe a shop activity with nested image and join entries, and every
 * field defaults to an empty string or list.
 */
package com.ixvafen.caixuninternet.model

/**
 * Begin and end times are plain strings, so nothing here parses them or checks that a begin time
 * comes before its end.
 */
data class NearbyOffersListModel(val activityBeginTime: String = "",
                                 val activityEndTime: String = "",
                                 val activityImageList: List<ActivityImage> = listOf(),
                                 val activityJoinList: List<ActivityJoin> = listOf(),
                                 val id: String = "",
                                 val image: String = "",
                                 val introduce: String = "",
                                 val name: String = "",
                                 val shopId: String = "",
                                 val spreadBeginTime: String = "",
                                 val spreadEndTime: String = "",
                                 val typeName: String = "") {

    /**
     * Both nested classes hold a shopActivityId string, but no code here checks it against the
     * outer id.
     */
    data class ActivityJoin(
            val childId: String = "",
            val id: String = "",
            val shopActivityId: String = "",
            val type: String = "")

    data class ActivityImage(
            val id: String = "",
            val shopActivityId: String = "",
            val type: String = "",
            val url: String = "")
}
