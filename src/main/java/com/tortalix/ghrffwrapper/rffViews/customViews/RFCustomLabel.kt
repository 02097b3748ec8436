/*
 * Static text element that keeps the base setup and then recolours its title with the app's
 * White_54_percent color resource.
 */
package com.tortalix.ghrffwrapper.rffViews.customViews

import android.content.Context

import com.tortalix.ghrffwrapper.R
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Views.RFStaticText

class RFCustomLabel (private val context: Context, elementModel: RFElementModel) : RFStaticText(context, elementModel) {

    override fun setupView(mContext: Context) {
        super.setupView(mContext)
        mTitle.setTextColor(mContext.resources.getColor(R.color.White_54_percent))
    }
}
