// Stand-in for Google's native ad templates (not served): the view shows the ad's headline and
// call to action on the style's background and reports a click on it to the ad.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeTemplateStyle(val mainBackgroundColor: ColorDrawable?) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun build() = NativeTemplateStyle(mainBackgroundColor)
    }
}

class TemplateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {
        background = styles.mainBackgroundColor
    }

    fun setNativeAd(ad: UnifiedNativeAd) {
        removeAllViews()
        for (text in listOf(ad.headline, ad.callToAction)) {
            addView(TextView(context).apply { this.text = text; setTextColor(Color.BLACK) })
        }
        setOnClickListener { ad.performClick() }
    }
}
