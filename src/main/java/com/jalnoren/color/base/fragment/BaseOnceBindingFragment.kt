/*
 * Fragment base that builds its view binding once per fragment instance in onCreate. Each later
 * view creation returns that same root view. onBindingCreated runs right after the binding is
 * built, and onBindViewAttachedRoot runs when the root first attaches to a window.
 */
package com.jalnoren.color.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 自动绑定binding
 *
 */
abstract class BaseOnceBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * 视图绑定的访问器，确保在绑定初始化后访问
     */
    lateinit var binding: VB

    /**
     * 子类实现此方法以创建视图绑定
     *
     * @param savedInstanceState 传递来的状态包，用于恢复 Fragment 状态
     * @return 返回一个视图绑定对象
     */
    abstract fun createBinding(savedInstanceState: Bundle?): VB

    open fun onBindingCreated() {
        // 在子类中重写此方法以处理绑定创建后的逻辑
    }

    // Runs once, when the binding's root is first attached to a window.
    open fun onBindViewAttachedRoot() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If onCreate runs again on this instance, the guard keeps the existing binding.
        if (!::binding.isInitialized) {
            binding = createBinding(savedInstanceState)
            onBindingCreated()
            binding.root.doOnAttach { onBindViewAttachedRoot() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A reused root may still sit in the container of an earlier view. It is detached first
        // because a view can have only one parent.
        if (binding.root.parent != null) {
            (binding.root.parent as ViewGroup).removeView(binding.root)
        }
        return binding.root
    }
}
