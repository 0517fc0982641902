package com.jalnoren.color.utils.scheme

/**
 * @desc 收到scheme 后
 * @param schemeType image like http / custom like jalnoren
 * @param param http scheme param
 * @param path  scheme path
 * @param originLink origin scheme text
 */
data class SchemeLink(
  val schemeType: SchemeType,
  val param: Map<String, String>,
  val path: String,
  val originLink: String,
) {
  companion object {
    /**
     * Shared value for no link: Unknown type, no params, empty path and text.
     */
    val EMPTY = SchemeLink(
      SchemeType.Unknown,
      emptyMap(),
      "",
      ""
    )
  }
}
