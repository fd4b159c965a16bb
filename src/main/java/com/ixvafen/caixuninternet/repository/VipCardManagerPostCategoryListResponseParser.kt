/*
 * Parser typed to CategoryListModel for the product category list request.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.CategoryListModel
import com.ixvafen.caixuninternet.net.ResponseParser

class VipCardManagerPostCategoryListResponseParser : ResponseParser<CategoryListModel>()
