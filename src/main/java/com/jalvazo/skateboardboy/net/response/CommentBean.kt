/*
 * Holds one comment as parcelable data, nesting its replies as the same type in childComments.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only pageNum, isShow and childComments have defaults; every other argument is nullable and must
 * be passed, even as null.
 */
@Parcelize
data class CommentBean(
    var atMembers: String?,
    var authType: Int?,
    var commentId: Int?,
    var commentNum: Int?,
    var content: String?,
    var createTime: String?,
    var greatNum: Int?,
    var headPortrait: String?,
    var memberId: Int?,
    var nickName: String?,
    var sex: Int?,
    var pid: Int?,
    var replyNickName: String?,
    var twoCommentId: Int?,
    var pageNum: Int = 1,
    var isShow: Boolean = false,
    var childComments: MutableList<CommentBean> = mutableListOf()
) : Parcelable
