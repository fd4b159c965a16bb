package com.ixvafen.caixuninternet.other.oss

// Platform Constant
class OssPath {
  /**
   * Each prefix ends in a slash, so a file name can be appended directly.
   */
  companion object {

    // 头像
    val avatar = "avatar/"

    // 证书
    val certificate = "certificate/"

    // 公司店铺图片
    val shop = "shop/"

    // 其它
    val other = "other/"

  }
}
