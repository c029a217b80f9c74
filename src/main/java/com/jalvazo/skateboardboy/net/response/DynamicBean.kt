/*
 * Holds one dynamic post from a response, with its counts, content, author, files, comments, goods
 * and location. Most fields are nullable. As a Parcelable, it can be passed between Android
 * components.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The plugin builds the parcel writing and CREATOR from the constructor properties, so each nested
 * type used here must itself be parcelable. esktMemberDynamicSchool and twoTitle are non-null and
 * must always be supplied.
 */
@Parcelize
data class DynamicBean(
    var address: String?,
    var atMembers: String?,
    var authType: Int?,
    var commentNum: Int?, //评论数量
    var commentVos: List<CommentBean>?,

    var contentType: Int?,
    var content: String?, //动态内容
    var coverImgval: String?,
    var coverImg: String?,
    var createTime: String?, //创建时间
    var fileType: Int?,
    var files: List<FileBean>?,

    var followFlag: Int?,
    var greatFlag: Int?,
    var greatNum: Int?, //点赞数
    var greats: List<String>?,

    var headPortrait: String?, //用户头像
    var id: Int?,
    var memberId: Int?, //发帖用户 ID
    var nickName: String?,
    var sex: Int?,
    var localPoint: Int?,
    var title: String?, //动态标题
    var workKey: String?,

    var shareUrl: String?,
    var readNum: Long?,
    var headUrls: List<String>?,
    var bannerUrls: List<String>?,
    val filesNum: Int?,

    val esktMemberDynamicSchool: EsktMemberDynamicSchool,
    val goodsId: String?,
    val goodsList: List<GoodsEntity>?,
    val twoTitle: String,//二级标题
    val lng:String?,//经
    val lat:String?,//纬
    val officialAccountUrl:String?,//公众号链接
) : Parcelable
