/*
 * Runs the search screen: a text field, search and clean buttons, a loading spinner and a content
 * area that shows either a history fragment or a result list fragment. User edits and search
 * requests go to the view model as intents, and three of its flows drive the screen: one writes a
 * chosen keyword back into the field, one picks the fragment and one toggles the spinner. The
 * keyboard's search action and window insets arrive through onHostCall. Each entry also increments
 * a stored counter and reports the previous count.
 */
package com.ralbetec.jalnoren.color.ui.activity.search

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.SearchUserSharjahPoint
import com.jalnoren.color.base.activity.BaseCoreActivity
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.drawable.DrawableBuilder
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKeyPoint
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorActivitySearchBinding
import com.ralbetec.jalnoren.color.ui.activity.search.fragment.SearchHistoryFragment
import com.ralbetec.jalnoren.color.ui.activity.search.fragment.SearchListFragment
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchContentUIState
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchListUIState
import com.ralbetec.jalnoren.color.util.DrawableCache
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import kotlinx.coroutines.launch
import android.view.inputmethod.EditorInfo
import unnamed.ClickSoundPlayer
import unnamed.EditorActionListener
import unnamed.HostCall
import unnamed.WindowInsetsListener

/**
 *Description://搜索页面
 **/
class SearchActivity:BaseCoreActivity(), HostCall {
    /** EditorActionListener: the keyboard's search action searches as the search button does; WindowInsetsListener (10): the top spacer takes the status bar's height. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The which value is not checked here, so any call from the insets listener counts as an
        // insets update, with args[0] cast to Insets.
        if (from == WindowInsetsListener::class.java) {
            _binding.spacer.layoutParams.height = (args[0] as androidx.core.graphics.Insets).top
            _binding.spacer.requestLayout()
            return null
        }
        // Returns false, and does nothing, for calls from other sources, for editor actions other
        // than search, or while the search button is disabled because the field is empty.
        if (from != EditorActionListener::class.java || args[1] != EditorInfo.IME_ACTION_SEARCH || !_binding.ivSearch.isEnabled) return false
        // Same intent and keyboard hiding as the search button click, so both paths search alike.
        viewmodel.dispatchIntents(SearchIntents.Search(_binding.etInput.text.toString()))
        windowController.hide(WindowInsetsCompat.Type.ime())
        return true
    }

    /**
     * Inflated on first access; onCreate sets it as the content view before anything else uses it.
     */
    private val _binding by lazy {
        ColorActivitySearchBinding.inflate(layoutInflater)
    }
    private val windowController by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }
    /**
     * Scoped to this activity through the factory, so it outlives configuration changes and keeps
     * the keyword and search state.
     */
    private val viewmodel: SearchViewModel by viewModels { SearchViewModel.Factory() }
    /**
     * The same two instances are swapped into fl_content whenever the content state changes, and
     * both are removed in onDestroy.
     */
    private val historyFragment: SearchHistoryFragment = SearchHistoryFragment()
    private val listFragment: SearchListFragment = SearchListFragment()
    /**
     * The current spinner rotation; it is cancelled before a new one starts, on any non-loading
     * state and in onDestroy.
     */
    private var loadingAnimator: Animator?=  null
    @SuppressLint("DiscouragedPrivateApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        with(_binding.etInput){
            background = DrawableBuilder().apply {
                strokeWidth = scaleInt(3)
                strokeColor = Color.parseColor("#FF58506B")
                solidColor = Color.WHITE
                cornerRadius = scaleFloat(50F)
            }.build()

            // Caps input at 20 characters; longer pasted text is cut by the filter.
            filters = arrayOf(InputFilter.LengthFilter(20))

            // Set while the text is filled in from the view model, so no keyword change is dispatched
            var setTextLock = false
            addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // onHostCall reads this same enabled flag, so the keyboard search action is
                    // also ignored while the field is empty.
                    _binding.ivSearch.isEnabled = (s?.isNotEmpty() == true)
                    _binding.ivClean.setVisible(s?.isNotEmpty() == true)
                    if (!setTextLock) {
                        // Every user edit is dispatched, including clearing through the clean
                        // button, which sends an empty keyword.
                        viewmodel.dispatchIntents(SearchIntents.KeyWorkChanged(s))
                    }
                }
            })

            setOnEditorActionListener(EditorActionListener(this@SearchActivity))

            // Uses lifecycle.coroutineScope, so it keeps collecting while the activity is stopped,
            // unlike the two collectors launched with launchRepeatWhenLifecycle.
            lifecycle.coroutineScope.launch {
                viewmodel.inputKeyword.collect {
                    // setText triggers afterTextChanged at once, so the lock keeps the view
                    // model's own keyword from being sent back as a KeyWorkChanged. Only
                    // SelectInput changes the text; other states leave it as it is.
                    setTextLock = true
                    if (it is SearchKeywordState.SelectInput) {
                        setText(it.keyword)
                        // Puts the cursor at the end, e.g. keyword "cat" gives selection 3.
                        setSelection(text?.length ?: 0)
                    }
                    setTextLock = false
                }
            }

            val cursorDrawable = GradientDrawable().apply {
                setColor(Color.parseColor("#FF8E8FFF"))
                cornerRadius = scaleFloat(3F)
                setSize(scaleInt(6), scaleInt(50))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textCursorDrawable = cursorDrawable
            } else {
                // Older platforms only allow the cursor drawable to be set through reflection
                runCatching {
                    val field =
                        EditText::class.java.getDeclaredField("mCursorDrawable")
                    field.isAccessible = true
                    field[this] = cursorDrawable
                }
            }
        }

        _binding.vBg.background = DrawableCache.whitePanelNoRoundDrawable

        _binding.flClose.setOnClickListener {
            // Each click handler returns early when ClickUtils.isFastClick reports a fast click
            // for an 800 ms window.
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            AiolosPoint(AiolosEvent.SEARCH_USER_PAGE_BACK).report()
            // Reports the back action with three empty fields before closing.
            SearchUserSharjahPoint.reportSearchUserAction("\u8fd4\u56de", "","","")
            finish()
        }

        _binding.ivClean.setOnClickListener{
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
            ClickSoundPlayer.play(it)
            // Clearing fires afterTextChanged, which disables search, hides this button and
            // dispatches the empty keyword.
            _binding.etInput.text?.clear()
        }

        // The 10 passed here comes back to onHostCall as which.
        windowInsetsOwner.insetsLiveData.observe(this, WindowInsetsListener(this, 10))

        _binding.ivSearch.setOnClickListener {
            if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
            SoundManager.getInstance().playClick()
            viewmodel.dispatchIntents(SearchIntents.Search(_binding.etInput.text.toString()))
            windowController.hide(WindowInsetsCompat.Type.ime())
        }

        // Collected only while STARTED; each emission commits a replace, even when that fragment
        // is already shown.
        lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.STARTED){
            viewmodel.searchContentUIState.collect {
                when(it){
                    is SearchContentUIState.HistoryState-> {
                        supportFragmentManager.commit {
                            replace(R.id.fl_content, historyFragment)
                        }
                    }
                    is SearchContentUIState.SearchListState -> {
                        supportFragmentManager.commit {
                            replace(R.id.fl_content, listFragment)
                        }
                    }
                }
            }
        }


        lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.STARTED){
            viewmodel.searchFlow.collect {
                // Loading shows the spinner in place of the clean button; the old animator is
                // cancelled first, so repeated Loading states never stack rotations. Each turn of
                // 0 to 360 degrees takes 1000 ms at constant speed and repeats until cancelled.
                if (it is SearchListUIState.Loading) {
                    _binding.ivLoading.setVisible(true)
                    _binding.ivClean.visibility = View.GONE
                    loadingAnimator?.cancel()
                    loadingAnimator = ObjectAnimator.ofFloat(_binding.ivLoading, "rotation", 0F, 360F).apply {
                        duration = 1000
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode = ValueAnimator.RESTART
                        interpolator = LinearInterpolator()
                        start()
                    }
                } else {
                    // Any state other than Loading hides the spinner, shows the clean button when
                    // the field has text and stops the rotation.
                    _binding.ivLoading.visibility = View.GONE
                    _binding.ivClean.setVisible(_binding.etInput.text?.isNotEmpty() == true)
                    loadingAnimator?.cancel()
                }
            }
        }

        // The stored count is cast to Int, written back plus one and reported as it was read: a
        // stored 3 writes 4 and reports "3".
        val times = KidsSpUtil.getValueBySuffix(SpKeyPoint.SearchUserEntryTimes, "") as Int
        KidsSpUtil.putValueBySuffix(SpKeyPoint.SearchUserEntryTimes,"",times + 1)
        SharjahPoint(SharjahEvent.SearchUserEnter).apply {
            addParam(times.toString(),"times")
        }.report()
    }

    override fun onDestroy() {
        // allowStateLoss lets this commit run after the state has been saved, which can happen by
        // the time onDestroy runs; both fragments are detached before super.onDestroy.
        supportFragmentManager.commit(allowStateLoss = true) {
            remove(historyFragment)
            remove(listFragment)
        }
        super.onDestroy()
        loadingAnimator?.cancel()
    }

    companion object {
        fun open(context: Context){
            val intent = Intent(context,SearchActivity::class.java)
            // A context that is not an Activity has no task to join, so the activity is started in
            // a new task; from an Activity it opens in the caller's task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
