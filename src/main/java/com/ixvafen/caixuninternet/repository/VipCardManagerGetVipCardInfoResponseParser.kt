/*
 * Parser typed to VipManageListModel for fetching one card's info by id.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerGetVipCardInfoResponseParser : ResponseParser<VipManageListModel>()
