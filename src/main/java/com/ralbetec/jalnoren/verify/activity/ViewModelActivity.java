/*
 * Base for verification pages that keep their UI data in a ViewModel. onCreate may short-circuit:
 * unless FORCE_SHOW is set, when the config allows skipping verification it reports result 1 to
 * ResultManager and finishes. Otherwise it keeps the screen on, applies auto layout from Intent
 * extras, obtains the ViewModel, sets the layout to fill the window, and then calls onPostSetup
 * and onSetupComplete. initData runs once, on the first onResume.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.result.ResultManager;
import com.ralbetec.jalnoren.verify.utils.AutoLayoutBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * view模型视图
 * MVVM结构模型
 * 在活动中引入ViewModel用于管理ui相关的数据
 */
public abstract class ViewModelActivity<VM extends ViewModel> extends BaseActivity {

    protected VM viewModel;

    private ViewModelProvider viewModelProvider;
    /**
     * Keeps initData to one call per instance, although onResume can run many times.
     */
    private boolean dataInitialized;

    /**
     * 初始化 viewModel，未自行创建时按泛型参数获取
     */
    private void initViewModel() {
        viewModel = createViewModel();
        // A subclass can supply its own model; only a null result falls back to the generic
        // argument.
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class<VM> modelClazz;
            if (type instanceof ParameterizedType) {
                // For class A extends ViewModelActivity<MyVM>, the first type argument is MyVM.
                modelClazz = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                // A raw superclass has no type argument, so the base ViewModel class is used.
                modelClazz = (Class<VM>) ViewModel.class;
            }
            viewModel = getViewModel(modelClazz);
        }
    }

    /**
     * 设置自动化布局
     */
    protected void setupAutoLayout() {
        Intent intent = getIntent();
        // Both flags are false when the extras are absent.
        boolean closeRotate = intent.getBooleanExtra("CLOSE_ROTATE", false);
        boolean isVertical = intent.getBooleanExtra("IS_VERTICAL", false);
        AutoLayoutBuilder.get().setUp(this, isVertical, closeRotate);
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is created on first use and scoped to this activity, so the same model is
        // returned across configuration changes; the Android factory can build models that take
        // the Application.
        if (viewModelProvider == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                    .getInstance(getApplication());
            viewModelProvider = new ViewModelProvider(this, factory);
        }
        return viewModelProvider.get(modelClass);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 创建 viewModel，返回 null 时按泛型参数获取
     *
     * @return viewModel
     */
    protected VM createViewModel() {
        return null;
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.verify_fade_in, R.anim.verify_slide_null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("FORCE_SHOW", false) && VerifyConfig.get().avoidVerify()) {
            // The request code falls back to 274 when the extra is absent.
            ResultManager.get().onResult(getIntent().getIntExtra("REQUEST_CODE", 274)
                    , 1, null);
            setResult(1);
            finish();
            return;
        }
        // An exception anywhere in setup is printed and not rethrown, so the remaining setup steps
        // are skipped.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setupAutoLayout();
            // viewModel is ready before the layout is set and before onPostSetup and
            // onSetupComplete run.
            initViewModel();

            setContentView(getLayoutId());
            // Forces the window to full size after the content is set.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            onPostSetup();
            onSetupComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPostSetup() {

    }

    protected void onSetupComplete() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Deferring initData to the first resume means it runs after all of onCreate's setup.
        if (!dataInitialized) {
            dataInitialized = true;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除引用
        viewModel = null;
        // The next getViewModel call builds a new provider.
        viewModelProvider = null;
    }

}
