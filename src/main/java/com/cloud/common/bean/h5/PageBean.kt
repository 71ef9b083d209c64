/*
 * Describes a page URL and whether to show its title.
 */
package com.cloud.common.bean.h5

data class PageBean(
    val url: String?,
    val isShowTitle: Boolean?
)
