/*
 * Tells the router each time this home activity resumes, passing true only on this instance's
 * first resume.
 */
package com.ralbetec.jalnoren.baseservice.template;

import app.router.ARouterManager;

public abstract class BaseMainActivity extends BaseActivity{
    boolean isFirstShow = true;
    @Override
    protected void onResume() {
        super.onResume();
        ARouterManager.getInstance().dispatchHomePageShow(isFirstShow);
        isFirstShow = false;
    }
}
