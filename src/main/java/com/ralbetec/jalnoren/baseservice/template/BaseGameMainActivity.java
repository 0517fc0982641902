/*
 * Abstract game activity whose onResume only defers to BaseGameActivity.
 */
package com.ralbetec.jalnoren.baseservice.template;

public  abstract  class BaseGameMainActivity extends BaseGameActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }
}
