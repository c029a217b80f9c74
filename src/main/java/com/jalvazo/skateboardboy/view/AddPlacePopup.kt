/*
 * Builds a small popup menu from R.layout.popup_add_place in which every entry passes its own view
 * id to onItemClick and then dismisses the popup, so the caller tells the entries apart by id.
 */
package com.jalvazo.skateboardboy.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvazo.skateboardboy.R
import com.jalrano.DensityUtil

class AddPlacePopup(context: Context, schoolId: Int?, onItemClick: (Int) -> Unit) : PopupWindow(context) {
    init {

        isFocusable = true
        isOutsideTouchable = false

        val view = View.inflate(context, R.layout.popup_add_place, null)
        view.findViewById<TextView>(R.id.tv_add_new).setOnClickListener{
            onItemClick.invoke(it.id)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_mine).setOnClickListener{
            onItemClick.invoke(it.id)
            dismiss()
        }
        val tvUpdateSchool = view.findViewById<TextView>(R.id.tv_update_school)
        tvUpdateSchool.setOnClickListener {
            onItemClick.invoke(it.id)
            dismiss()
        }
        // schoolId is only checked for null: without it the update entry and its separator line
        // are both hidden.
        val lineVisibility = if (schoolId==null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.line).visibility = lineVisibility
        tvUpdateSchool.visibility = lineVisibility
        contentView = view

        // The width is fixed at 80 dp and the height follows the content.
        width = DensityUtil.dip2px(context,80f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

}
