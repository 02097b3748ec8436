/*
 * Declares data-binding adapters so layout XML attributes can set an input error message, append a
 * red mandatory marker, load image bytes via Glide, turn on a scrolling marquee and dim or restore
 * a view.
 */
package com.torrivo.geologist.common

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout

@BindingAdapter("app:errorMsg")
fun TextInputLayout.errorMessage(message: String?) {
     // A null message clears the error shown by the TextInputLayout.
     error = message
}

@BindingAdapter("app:mandatoryIndicator")
fun TextView.setMandatoryIndicator(showMandatoryIndicator: Boolean) {
    if(showMandatoryIndicator) {
        val sb = SpannableStringBuilder()
        sb.append(text)
        val start = sb.length
        // The span covers the two spaces and the asterisk, so only the marker turns red while the
        // original text keeps its colour.
        sb.append("  *")
        val end = sb.length
        sb.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = sb
    }
}

@BindingAdapter("app:bitmapByteArray")
fun ImageView.setBitmapByteArray(ba: ByteArray?) {
    Glide.with(this).load(ba).into(this)
}

@BindingAdapter("app:marqueeEnabled")
fun TextView.enableMarquee(marqueeEnabled: Boolean) {
    if(marqueeEnabled) {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee indefinitely.
        marqueeRepeatLimit = -1
        maxLines = 1
        // A marquee only scrolls while the TextView is selected or focused.
        isSelected = true
        isFocusable = true
        isFocusableInTouchMode = true
        isSingleLine = true
    }
}

/**
 * Only alpha and clickability change; the view's enabled state itself is left untouched.
 */
@BindingAdapter("app:enabled")
fun View.enabled(enabled: Boolean) {
    if(enabled) {
        alpha = 1f
        isClickable = true
    } else {
        alpha = 0.5f
        isClickable = false
    }
}
