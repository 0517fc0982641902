/*
 * Fragment base that creates its view binding once, keeps it across view recreation, and calls
 * onFirstShow a single time once the view exists and the fragment is visible. onViewCreated and
 * onHiddenChanged check the same flags, so whichever happens first while the fragment is shown
 * triggers it. onDestroy resets that flag and unregisters the fragment from KidsEventBus.
 */
package com.jalnoren.plugin.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.jalnoren.world.component.util.base.event.KidsEventBus

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null
    private var viewCreated: Boolean = false
    private var hasLoaded: Boolean = false
    var hostFragment: Fragment? = null
    open fun onFirstShow() {}

    abstract fun createBinding(): VB

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewCreated = true
        // The binding is created only while null, so later onCreateView calls return the same root
        // view.
        if (binding == null) {
            binding = createBinding()
        }
        return binding?.root
    }

    final override fun onDestroy() {
        super.onDestroy()
        KidsEventBus.unregisterAll(this)
        hasLoaded = false
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment added while hidden skips this step and gets onFirstShow later from
        // onHiddenChanged(false).
        if (viewCreated && !isHidden && !hasLoaded) {
            onFirstShow()
            hasLoaded = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (viewCreated && !hidden && !hasLoaded) {
            onFirstShow()
            hasLoaded = true
        }
    }
}
