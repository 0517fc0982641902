/*
 * After BaseActivity's setup, asks the subclass for its ViewBinding only if none is held yet,
 * keeps it in binding, and sets its root view as the content view.
 */
package com.jalnoren.world.business.base.ui.activity;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * Description: 基于 ViewBinding 的 Activity 基类。
 */
public abstract class BaseBindingActivity<T extends ViewBinding> extends BaseActivity {

    public ViewBinding binding;

    public abstract ViewBinding getViewBinding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (binding == null){
            binding = getViewBinding();
        }
        setContentView(binding.getRoot());
    }




}
