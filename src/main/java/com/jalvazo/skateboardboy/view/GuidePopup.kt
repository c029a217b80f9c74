/*
 * Shows a full-screen dimmed popup that steps through a short series of guide images, with one
 * visible at a time. A show overload maps the GuidePosition to the first GuideType of its series,
 * and swipeScenes reveals the matching child of the inflated layout through hideExcepted. Each tap
 * on the content advances mGuideType with getNext and then calls swipeScenes again, and reaching
 * null dismisses the popup. Each image's margins come from the SparseIntArray passed to show,
 * keyed by view id, plus fixed dp offsets.
 */
package com.jalvazo.skateboardboy.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.IdRes
import com.jalvazo.skateboardboy.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

class GuidePopup(private val context: Context) : PopupWindow(context) {

    /**
     * Kept only so show can pick the first step of a series.
     */
    private var mGuidePosition: GuidePosition? = null
    /**
     * Current step; null means the series is finished.
     */
    private var mGuideType: GuideType? = null
    /**
     * Left margin in pixels, used only for iv_invite and set only by the four-argument show.
     */
    private var topOrLeft = 0
    /**
     * Pixel margins keyed by child view id; SparseIntArray returns 0 for ids it does not hold, so
     * a missing entry adds no offset.
     */
    private var mMargin: SparseIntArray = SparseIntArray()
    private val mView: View

    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true

        // With clipping off and MATCH_PARENT in both directions, the dim layer may extend past the
        // window's normal bounds.
        isClippingEnabled = false
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        mView = LayoutInflater.from(context).inflate(R.layout.popup_guide, null)
        // Order matters here: getNext must move mGuideType first, so that swipeScenes shows the
        // next image or dismisses after the last one.
        mView.setOnClickListener {
            getNext()
            swipeScenes()
        }
        contentView = mView
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#b3000000")))
    }

    fun show(view: View, guidePosition: GuidePosition, margin: SparseIntArray = SparseIntArray()) {
        this.mGuidePosition = guidePosition
        mMargin = margin
        // Home starts Challenge, Activity, Publish; Place starts Add, Learn; Mine starts Sign,
        // Invite, Been.
        mGuideType = when (this.mGuidePosition) {
            GuidePosition.Home -> GuideType.Challenge
            GuidePosition.Place -> GuideType.Add
            GuidePosition.Mine -> GuideType.Sign
            else -> mGuideType
        }
        swipeScenes()
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Same as the other show, but also stores topLeft as the left margin of iv_invite.
     */
    fun show(view: View, guidePosition: GuidePosition, margin: SparseIntArray = SparseIntArray(), topLeft: Int) {
        this.mGuidePosition = guidePosition
        mMargin = margin
        this.topOrLeft = topLeft
        mGuideType = when (this.mGuidePosition) {
            GuidePosition.Home -> GuideType.Challenge
            GuidePosition.Place -> GuideType.Add
            GuidePosition.Mine -> GuideType.Sign
            else -> mGuideType
        }
        swipeScenes()
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Advances within the current series; the last step of each series maps to null, which
     * swipeScenes treats as the end.
     */
    private fun getNext() {
        mGuideType = when (mGuideType) {
            GuideType.Challenge -> GuideType.Activity
            GuideType.Activity -> GuideType.Publish
            GuideType.Publish -> null

            GuideType.Add -> GuideType.Learn
            GuideType.Learn -> null

            GuideType.Sign -> GuideType.Invite
            GuideType.Invite -> GuideType.Been
            GuideType.Been -> null
            else -> null
        }
    }

    private fun swipeScenes() {
        when (mGuideType) {
            GuideType.Challenge -> hideExcepted(R.id.iv_challenge)
            GuideType.Activity -> hideExcepted(R.id.iv_activity)
            GuideType.Publish -> hideExcepted(R.id.iv_publish)

            GuideType.Add -> hideExcepted(R.id.iv_add)
            GuideType.Learn -> hideExcepted(R.id.iv_learn)

            GuideType.Sign -> hideExcepted(R.id.iv_sign)
            GuideType.Invite -> hideExcepted(R.id.iv_invite)
            GuideType.Been -> hideExcepted(R.id.iv_been)
            null -> dismiss()
        }
    }

    /**
     * Walks only the direct children of the inflated root. The child with the matching id gets its
     * margins and becomes VISIBLE, while every other child becomes INVISIBLE and so keeps its
     * layout space. If the root is not a ViewGroup, nothing changes.
     */
    private fun hideExcepted(@IdRes id: Int) {
        val viewGroup = mView as? ViewGroup
        viewGroup?.apply {
            for (idx in 0 until childCount) {
                val view = getChildAt(idx)
                if (view.id == id) {
                    when (view.id) {
                        R.id.iv_challenge -> {
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            // Top margin comes from mMargin, and the left edge is pulled 2dp
                            // outward.
                            layoutParams?.setMargins(
                                -SizeUtils.dp2px(2f), mMargin[view.id], 0, 0
                            )
                            view.requestLayout()
                        }
                        R.id.iv_add, R.id.iv_publish, R.id.iv_been -> {
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            layoutParams?.setMargins(0, mMargin[view.id], 0, 0)
                            view.requestLayout()
                        }
                        R.id.iv_activity -> {
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            layoutParams?.setMargins(
                                0, mMargin[view.id], -SizeUtils.dp2px(10f), 0
                            )
                            view.requestLayout()
                        }
                        R.id.iv_learn -> {
                            // Learn is placed from the bottom: its bottom margin is the navigation
                            // bar height when the bar is showing, else 0.
                            val navBar = if (BarUtils.isNavBarVisible(context as Activity?)) {
                                BarUtils.getNavBarHeight()
                            } else {
                                0
                            }
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            layoutParams?.setMargins(mMargin[view.id], 0, 0, navBar)
                            view.requestLayout()
                        }
                        R.id.iv_sign -> {
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            // Example: with 100 stored for iv_sign on a 3x density screen, dp2px
                            // gives 72 and 36, so the margins become left 72 and top 136.
                            layoutParams?.setMargins(
                                SizeUtils.dp2px(24f), mMargin[view.id] + SizeUtils.dp2px(12f), 0, 0
                            )
                            view.requestLayout()
                        }
                        R.id.iv_invite -> {
                            val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                            layoutParams?.setMargins(
                                topOrLeft, mMargin[view.id] + SizeUtils.dp2px(12f), 0, 0
                            )
                            view.requestLayout()
                        }
                        else -> {
                        }
                    }
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }
}
