/*
 * Lists the animation styles available for showing and hiding views.
 */
package com.torrivo.geologist.common

enum class VisibilityAnimation {
    SLIDE_IN_OUT
}
