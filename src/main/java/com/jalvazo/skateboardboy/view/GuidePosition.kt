/*
 * Names the screen a guide series starts from, mapped in GuidePopup.show.
 */
package com.jalvazo.skateboardboy.view

enum class GuidePosition {
    Home,
    Place,
    Mine
}
