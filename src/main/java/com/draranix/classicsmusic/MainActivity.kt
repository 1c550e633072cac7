package com.draranix.classicsmusic

import app.ui.base2.BaseActivity
import app.ui.mine.PrivacyPolicyFragment
import com.draranix.classicsmusic.ui.fragment.CollectFragment

/** The launcher: the Collect screen above the Mine screen. */
class MainActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_main

    /**
     * Both replacements go in one transaction. commit() queues it rather than running it at once.
     */
    override fun initViews() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.collect_container, CollectFragment.newInstance())
            .replace(R.id.mine_container, PrivacyPolicyFragment.createInstance())
            .commit()
    }

    override fun initData() {}
}
