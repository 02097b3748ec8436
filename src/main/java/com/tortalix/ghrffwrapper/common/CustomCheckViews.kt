/*
 * Checkboxes whose button tint is fixed at construction to one colour resource; the three
 * subclasses pick green, red or amber. Each subclass keeps the (Context, AttributeSet)
 * constructor, so it can be inflated from layout XML.
 */
package com.tortalix.ghrffwrapper.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.tortalix.ghrffwrapper.R

/** An answer box of an inspection item, tinted by the answer it stands for. */
open class CustomCheckView(context: Context, attrs: AttributeSet?, color: Int) : AppCompatCheckBox(context, attrs) {
    init {
        // A single colour for every state, so checked and unchecked boxes share one tint.
        buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }
}

class CustomCheckYesView(context: Context, attrs: AttributeSet?) : CustomCheckView(context, attrs, R.color.green)

class CustomCheckNRView(context: Context, attrs: AttributeSet?) : CustomCheckView(context, attrs, R.color.rff_red)

class CustomCheckNCView(context: Context, attrs: AttributeSet?) : CustomCheckView(context, attrs, R.color.rff_amber)
