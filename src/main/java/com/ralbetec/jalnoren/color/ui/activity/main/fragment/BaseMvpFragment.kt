/*
 * Builds the fragment's view once per instance inside a reusable FrameLayout, wraps it in a
 * LoadSir page-state layout, and ties a presenter to the fragment lifecycle. The view is built in
 * onCreate; onCreateView only hands back the same container. The show* methods switch the
 * LoadService among error, loading and content pages. Because loadService is set in initLoadSir
 * and cleared in onDestroy, those calls do nothing outside that span. Subclasses supply the
 * binding, the presenter and the view the presenter attaches to.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.jalnoren.color.base.activity.mvp.BaseView
import com.jalnoren.color.widgets.pagestate.ColorErrorCallback
import com.jalnoren.color.widgets.pagestate.CommonLoadingCallBack
import com.jalnoren.color.widgets.pagestate.PageStateInit
import com.ralbetec.android.mvp.BasePresenter
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.android.mvp.ifs.IFetchData
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadService
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import unnamed.HostLambda
import unnamed.ThemeLastTimeConsumer

abstract class BaseMvpFragment<VB : ViewBinding, V : IBaseView, P : BasePresenter<V>> :
    Fragment(), BaseView, IFetchData {
    /**
     * Runs once, when the class is first initialised, so the error-page handler is registered
     * before any instance can show an error.
     */
    companion object {
        init {
            // ThemeLastTimeConsumer 0 (kept: 0, errorType, the fragment), the error page's Transport: a tap on the
            // page loads again (loadData), as the base's CommonState error page does; LoadSir is registered here
            // with no reload listener, and the page's layout has no text for errorType.
            HostLambda.register(ThemeLastTimeConsumer::class.java, 0) { _, _, args ->
                val fragment = HostLambda.current().arg(2) as IFetchData
                (args[1] as View).setOnClickListener { fragment.loadData() }
                null
            }
        }
    }

    /**
     * Lazy, so createPresenter is first called in onCreate, when the presenter is added as a
     * lifecycle observer.
     */
    protected val presenter: P by lazy {
        createPresenter()
    }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    abstract fun createPresenter(): P

    abstract fun createBinding(container: ViewGroup?, savedInstanceState: Bundle?): VB

    abstract fun createView(): V

    protected open fun showEmptyView(type: Int, emptyText: String?) {

    }

    /**
     * Needs requireContext, so it must first be read after the fragment is attached. It lives as
     * long as the fragment instance, which keeps the binding's views across view recreation.
     */
    val rootContainer: ViewGroup by lazy {
        FrameLayout(requireContext())
    }

    //#region 页面状态
    private var loadService: LoadService<*>? = null

    /**
     * Called after binding.root has been added to rootContainer, so the target already has a
     * parent when LoadSir registers it.
     */
    open fun initLoadSir() {
        val target = binding.root
        PageStateInit.getInstance().initPageState()
        loadService = LoadSir.getDefault().register(target, null)
    }

    override fun showErrorView(errorType: String?) {
        // Each call sets a fresh ThemeLastTimeConsumer carrying this fragment, so the companion's
        // handler can call loadData on this instance.
        loadService?.setCallBack(ColorErrorCallback::class.java, ThemeLastTimeConsumer(0, errorType, this))
        loadService?.showCallback(ColorErrorCallback::class.java)
    }

    override fun showErrorView() {
        showErrorView(null)
    }

    override fun showLoadingView() {
        loadService?.showCallback(CommonLoadingCallBack::class.java)
    }

    override fun showContentView() {
        loadService?.showSuccess()
    }

    override fun showErr(error: ErrorEntity?) {

    }

    override fun showEmptyView(code: Int) {

    }

    override fun showLoadingDialog(msg: String?) {

    }

    override fun hideLoadingDialog() {

    }
    //#endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The guard keeps the existing views and LoadSir registration if onCreate runs again on
        // this instance; the presenter steps below still run every time.
        if (!::binding.isInitialized) {
            binding = createBinding(rootContainer, savedInstanceState)
            rootContainer.addView(binding.root)
            initLoadSir()
            // doOnAttach runs the callback at once if the root is already attached, otherwise on
            // its first attach only.
            binding.root.doOnAttach { onBindViewAttachedRoot() }
        }
        lifecycle.addObserver(presenter)
        presenter.attachView(createView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A view can have only one parent. The reused container is detached from the previous one,
        // or returning it would make the framework's addView throw IllegalStateException.
        if (rootContainer.parent != null) {
            (rootContainer.parent as ViewGroup).removeView(rootContainer)
        }

        return rootContainer
    }

    /**
     * Reverses onCreate; nulling loadService makes later show* calls no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(presenter)
        presenter.detachView()
        loadService?.loadLayout?.removeAllViews()
        loadService = null
    }

    override fun loadData() {
    }

    // Runs once, when the binding's root is first attached to a window.
    open fun onBindViewAttachedRoot() {
    }
}
