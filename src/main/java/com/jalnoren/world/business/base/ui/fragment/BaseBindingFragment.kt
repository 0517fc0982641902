/*
 * Keeps one ViewBinding per fragment instance. Subclasses supply it through createBinding, and
 * onCreateView builds it on the first call and then returns the same root. A one-time
 * visible-ready flag is set after the view is created and cleared in onDestroy, together with the
 * fragment's event-bus registrations.
 */
package com.jalnoren.world.business.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.jalnoren.world.component.util.base.event.KidsEventBus

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null
    /**
     * Set on the first onCreateView and never reset, so onViewCreated only goes on once a view has
     * been created.
     */
    private var created = false
    private var visibleReady = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        created = true
        if (binding == null) {
            binding = createBinding()
        }
        return binding?.root
    }

    abstract fun createBinding(): VB

    override fun onDestroy() {
        super.onDestroy()
        KidsEventBus.unregisterAll(this)
        visibleReady = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!created) return
        // A hidden fragment, or one already marked ready, leaves the flag as it is.
        if (isHidden || visibleReady) return
        visibleReady = true
    }
}
