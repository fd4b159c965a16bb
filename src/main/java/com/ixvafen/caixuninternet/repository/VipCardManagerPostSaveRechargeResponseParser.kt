/*
 * Parser typed to String for the stored-value recharge request's result.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerPostSaveRechargeResponseParser : ResponseParser<String>()
