/*
 * A base activity that sets the subclass layout, registers the activity with ActivityHelper, and
 * then calls initViews before initData. onDestroy unregisters it. Views are looked up by id on
 * first request and kept in a lazily created map.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.helper.ActivityHelper
import java.util.HashMap

/**
 * 精简的 Activity 基类
 * 
 * 提供核心功能：
 * - 布局注册和初始化
 * - 视图缓存管理
 * - Activity 生命周期管理
 */
abstract class BaseActivity : AppCompatActivity() {
    
    private var viewCache: HashMap<Int, View?>? = null
    
    /**
     * 获取布局资源 ID
     */
    abstract fun getLayoutId(): Int
    
    /**
     * 初始化视图
     */
    abstract fun initViews()
    
    /**
     * 初始化数据
     */
    abstract fun initData()
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews runs, so that lookups inside it find views.
        setContentView(getLayoutId())
        ActivityHelper.addActivity(this)
        initViews()
        initData()
    }
    
    public override fun onDestroy() {
        ActivityHelper.removeActivity(this)
        super.onDestroy()
    }
    
    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        // After clearing, the next lookup queries the hierarchy again, which matters if the
        // content view is replaced.
        viewCache?.clear()
    }
    
    /**
     * 查找并缓存视图
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing id is stored as null, but the null check sends it to findViewById again on
        // every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
