/*
 * Holds a status code and message, both nullable.
 */
package com.cloud.common.bean.h5

data class H5CommonBean(
    val code: Int?,
    val message: String?
)
