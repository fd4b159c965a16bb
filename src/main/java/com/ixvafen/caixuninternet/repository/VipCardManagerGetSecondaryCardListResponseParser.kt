/*
 * Parser typed to a list of SecondaryCardListModel for the secondary-card list.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.SecondaryCardListModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerGetSecondaryCardListResponseParser : ResponseParser<List<SecondaryCardListModel>>()
