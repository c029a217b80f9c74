package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//挑战赛实体
@Parcelize
data class ChallengeBean(
    var areaId: Int?,
    var challengeNum: Int?,
    var challengeType: Int?,
    var coverImg: String?,
    var endTime: String?,
    var examStatus: Int?,
    var id: Int?,
    var memberSimpleVos: List<MemberSimpleBean>?,
    var name: String?,
    var startTime: String?,
    var notice: String?,//公告
    var content: String?,//说明
) : Parcelable
