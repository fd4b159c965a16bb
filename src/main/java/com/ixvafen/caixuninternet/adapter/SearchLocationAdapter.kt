/*
 * Lists AMap POI search results for the location popup, showing title, address snippet and
 * distance.
 */
package com.ixvafen.caixuninternet.adapter

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class SearchLocationAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_popup_search_location_address) {
    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        // Distance is printed as the raw number plus m, so 120 becomes 120m.
        holder.setText(R.id.mTvName, item.title)
            .setText(R.id.mTvDetailsAddress, item.snippet)
            .setText(R.id.mTvDistance, "${item.distance}m")

    }
}
