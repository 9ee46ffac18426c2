/*
 * Names the two halves of CustomSwitchView, its left and right buttons.
 */
package com.ixvanex.live.features.daytab.view

enum class ButtonType {
    LEFT, RIGHT
}
