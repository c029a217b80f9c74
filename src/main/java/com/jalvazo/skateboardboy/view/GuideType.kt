/*
 * Guide steps, grouped as the three series that GuidePopup walks through.
 */
package com.jalvazo.skateboardboy.view

enum class GuideType {
    Challenge, Activity, Publish,
    Add, Learn,
    Sign, Invite, Been
}
