/*
 * Parser typed to VipCardRechargeDetailsModel for fetching timed-card recharge info by id.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerGetRechargeTimeInfoResponseParser : ResponseParser<VipCardRechargeDetailsModel>()
