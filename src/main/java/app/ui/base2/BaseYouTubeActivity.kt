/*
 * Base for YouTube player screens: it inflates the layout that subclasses name, keeps the activity
 * registered with ActivityHelper while it lives, and runs initData before initViews.
 */
package app.ui.base2

import android.os.Bundle
import app.helper.ActivityHelper
import com.google.android.youtube.player.YouTubeBaseActivity

abstract class BaseYouTubeActivity : YouTubeBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        ActivityHelper.addActivity(this)
        initData()
        initViews()

    }

    abstract fun initViews()
    abstract fun initData()
    abstract fun getLayoutId(): Int


    override fun onDestroy() {
        // Unregisters before parent teardown, matching the addActivity call in onCreate.
        ActivityHelper.removeActivity(this)
        super.onDestroy()
    }


}
