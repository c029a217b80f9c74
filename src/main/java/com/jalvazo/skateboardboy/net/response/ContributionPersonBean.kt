package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 专题贡献人相关参数列表
 */
@Parcelize
data class ContributionPersonBean (
    var headPortrait: String?,
    var id: Int?,
    var memberNumber: String?,
    var nickName: String?,
    var details: String?, //具体发表的评论
    var createTime: String?,  //创建时间
    var info: String?, //品牌
    var corrNumber: String?, //参与贡献人数
    var images: String?, //图片，多个时用分割符分割！！
    var realName: String? //真实姓名
) : Parcelable
