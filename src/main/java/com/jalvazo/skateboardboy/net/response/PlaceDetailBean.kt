package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 滑板场详情响应体
 */
@Parcelize
data class PlaceDetailBean(
    var address: String?,

    //年份
    var clocks: String?,

    //封面图片
    var coverImg: String?,

    //描述
    var description: String?,

    var gofunFlag: Int?,

    // 打卡的人数数量
    var gofunNum: Int?,

    // 滑板场id
    var id: Int?,

    //  纬度
    var lat: String?,

    // 经度
    var lng: String?,

    // 轮播图
    var loopImage: MutableList<FileBean>?,

    // 云币
    var money: String?,

    // 场馆名
    var name: String?,

    //营业时间
    var openTime: String?,

    var seeNum: Int?,

    //  0已关闭 1待审核 2待完善 3已完善
    var status: Int?,

    var type: String?,

    var shareUrl: String?,

    var version: Int?,

    //最大关卡开放收益
    var totalProfit: Int?,

    // 闯关期间 挑战类型列表
    var challengeListVos: ChallengeBean?,

    var contributoryNum: Int?,

    var memberId: Int?,

    var isAdmin: Int?,

    // 滑板场logo图
    val logoImg: String?
) : Parcelable
