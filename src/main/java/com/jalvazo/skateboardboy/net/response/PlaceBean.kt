/*
 * Holds one place's details, sent between Android components as a Parcelable through Parcelize,
 * and sortable so that places with a larger isSchool value come first.
 */
package com.jalvazo.skateboardboy.net.response

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class PlaceBean(
    var address: String?,
    var coverImg: String?,///封面
    var gofunNum: Int,///0无 >0有车
    var id: Int,///位置id
    var lat: String?,
    var lng: String?,
    /// 位置名称
    var name: String?,
    var openTime: String?,///开放时间
    var typeIcon: String?,
    var status: Int?,///是否去过 0=》未去过 1=去过
    var clocks: String?,//打卡人数
    var createTime: String?,
    var description: String?,
    var reportNum: Int?,///置所有的举报数量
    var logoImg: String?,
    var contributoryNum: String?, //贡献点数
    var shareUrl: String?,
    var totalProfit: Int?,//平台贡献值
    var loopImage: MutableList<FileBean>?,
    var seeNum: Int?,
    var memberId: Int?,
    var isSchool: Int?,
    var isAdmin: Int?,
    var twoTitle: String?,
) : Parcelable, Comparable<PlaceBean> {

    /**
     * Declared outside the constructor, so Parcelize does not write it into the parcel, and the
     * generated equals, hashCode and copy ignore it.
     */
    var sort = 0

    /**
     * Returns other minus this, treating a null isSchool as 0, so ascending sorts go high to low;
     * this=1 and other=0 gives -1, putting this first.
     */
    override fun compareTo(other: PlaceBean): Int {
        val i = other.isSchool ?: 0
        val i1 = isSchool ?: 0
        return i - i1
    }

}
