/*
 * Shows the search history held by the shared search view model as tappable entries or an
 * empty-state text, and lets the user clear it through a confirmation popup. createBinding builds
 * the view binding by hand, and onBindViewAttachedRoot then wires the clear button and the
 * adapter. In onViewCreated, a collector started through launchRepeatWhenLifecycle with RESUMED
 * switches view visibility for each HistoryUIState and feeds entries to the adapter. Entry taps
 * and a confirmed clear both go back to the view model as intents, so historyFlow alone drives
 * what is displayed.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.base.fragment.BaseOnceBindingFragment
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorFragmentSearchHistoryBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.ui.activity.search.SearchIntents
import com.ralbetec.jalnoren.color.ui.activity.search.SearchViewModel
import com.ralbetec.jalnoren.color.ui.activity.search.adapter.SearchHistoryAdapter
import com.ralbetec.jalnoren.color.ui.activity.search.state.HistoryUIState
import com.ralbetec.jalnoren.color.ui.popup.PaintClearPopup
import com.ralbetec.jalnoren.color.ui.view.flow.JDFoldLayout
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 搜索历史fragment
 */
class SearchHistoryFragment : BaseOnceBindingFragment<ColorFragmentSearchHistoryBinding>() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so this fragment shares
     * search state with the rest of that activity.
     */
    private val viewmodel: SearchViewModel by activityViewModels()

    /**
     * Tapping an entry dispatches a Search intent with the tapped value and reports a click event;
     * the view model decides what follows.
     */
    private val historyAdapter = SearchHistoryAdapter {
        viewmodel.dispatchIntents(SearchIntents.Search(it))
        AiolosPoint(AiolosEvent.SEARCH_USER_HISTORY_CLICK).report()
    }

    override fun onBindViewAttachedRoot() {
        binding.historyContainer.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800L)) {
                return@setOnClickListener
            }
            SoundManager.getInstance().playClick()
            AiolosPoint(AiolosEvent.SEARCH_USER_HISTORY_DELETE).report()
            CleanHistoryPopup(requireActivity()).apply {
                // History is cleared only when the popup's delete listener fires; the empty state
                // then arrives through historyFlow rather than being set here.
                setDeleteListener {
                    viewmodel.dispatchIntents(SearchIntents.CleanHistory)
                }
            }.show()
        }
        binding.historyFoldLayout.setAdapter(historyAdapter)
    }

    override fun createBinding(bundle: Bundle?): ColorFragmentSearchHistoryBinding {
        // The layout is inflated with a null parent and attachToRoot false, so the root view is
        // returned unattached.
        val view = layoutInflater.inflate(R.layout.color_fragment_search_history, null, false)
        // id is reassigned before each lookup so the exception below names the first view that was
        // not found.
        var id = R.id.fl_clean_history
        val cleanHistoryLayout = ViewBindings.findChildViewById(view, id) as AutoFrameLayout?
        if (cleanHistoryLayout != null) {
            id = R.id.iv_clean_history
            // The clean-history icon is only checked for presence; it is not passed to the
            // binding.
            if ((ViewBindings.findChildViewById(view, id) as AppCompatImageView?) != null) {
                id = R.id.jdFoldLayout
                val foldLayout = ViewBindings.findChildViewById(view, id) as JDFoldLayout?
                if (foldLayout != null) {
                    id = R.id.tv_history_title
                    val historyTitle = ViewBindings.findChildViewById(view, id) as AutoTextView?
                    if (historyTitle != null) {
                        id = R.id.tv_none_search
                        val noneSearch = ViewBindings.findChildViewById(view, id) as AutoTextView?
                        if (noneSearch != null) {
                            return ColorFragmentSearchHistoryBinding(
                                view as AutoConstraintLayout,
                                cleanHistoryLayout,
                                foldLayout,
                                historyTitle,
                                noneSearch
                            )
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; for example, if tv_history_title is
        // absent, id still holds that ID and the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the RESUMED state through launchRepeatWhenLifecycle rather than
        // running for the whole view lifetime.
        lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED) {
            viewmodel.historyFlow.collect { state ->
                when (state) {
                    is HistoryUIState.Empty -> {
                        binding.clearText.visibility = View.GONE
                        binding.historyFoldLayout.visibility = View.GONE
                        binding.historyContainer.visibility = View.GONE
                        binding.emptyText.setVisible(true)
                    }

                    is HistoryUIState.History -> {
                        binding.clearText.setVisible(true)
                        binding.historyFoldLayout.setVisible(true)
                        binding.historyContainer.setVisible(true)
                        binding.emptyText.visibility = View.GONE
                        // Only this branch pushes data, so on Empty the adapter keeps its last
                        // list while its layout is hidden.
                        historyAdapter.setNewData(state.data)
                    }
                }
            }
        }
    }

    /**
     * Reuses PaintClearPopup's layout and only replaces its content text with the history-clearing
     * message.
     */
    class CleanHistoryPopup(context: Context) : PaintClearPopup(context) {

        override fun initPopup(popupView: BaseXPopupView) {
            super.initPopup(popupView)
            (getView(R.id.tv_content) as TextView).setText(R.string.color_search_user_clean_history)
        }

        override fun popupKey(): String {
            // Appending hashCode gives each popup instance its own key.
            return "历史记录清理@" + hashCode()
        }

    }

}
