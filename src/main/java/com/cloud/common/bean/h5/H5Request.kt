/*
 * Pairs a numeric action with a payload of any type.
 */
package com.cloud.common.bean.h5

data class H5Request<T>(
    val action: Int?,
    val data: T?
)
