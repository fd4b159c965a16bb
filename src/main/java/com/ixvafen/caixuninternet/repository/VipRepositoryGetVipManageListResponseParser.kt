/*
 * Parser typed to PageList of VipDetailsModel for the paged member card list.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipRepositoryGetVipManageListResponseParser : ResponseParser<PageList<VipDetailsModel>>()
