/*
 * LoadSir state callback supplying the mvp_status_loading layout; PageStateInit registers it
 * before the error callback.
 */
package com.jalnoren.color.widgets.pagestate;

import com.jalnoren.R;
import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

public class CommonLoadingCallBack extends Callback {


    @Override
    public int onCreateView() {
        return R.layout.mvp_status_loading;
    }

}
