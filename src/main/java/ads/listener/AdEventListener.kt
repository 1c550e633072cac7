package ads.listener

interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdShow() {}
    fun onAdClicked() {}
    fun onAdDismissed() {}
    fun onAdClose() {}
    fun onAdError(errorCode: Int?, errorMsg: String?) {}

    /** Whether an ad may be loaded and shown now. */
    fun canShow(): Boolean = true
}
