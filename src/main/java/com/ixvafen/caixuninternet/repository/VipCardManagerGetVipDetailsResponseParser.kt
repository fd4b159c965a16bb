/*
 * Parser typed to VipDetailsModel for fetching a member's card details.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerGetVipDetailsResponseParser : ResponseParser<VipDetailsModel>()
