/*
 * Holds one album entry's fields, all nullable, so values that are absent stay null.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AlbumBean(
    /**附件类型*/
    var fileType: Int?,
    /**相册id*/
    var id: Int?,
    /**封面连接*/
    var imgUrl: String?,
    /**原始链接*/
    var videoUrl: String?,
    /**评论数量*/
    var commentNum: Int?,
    /**动态id*/
    var dynamicId: Int?,
    /**是否被收藏*/
    var greatFlag: Int?,
    /**标题*/
    var title: String?,
    /**文件数量 */
    val filesNum: Int?


) : Parcelable
