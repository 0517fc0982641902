package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * Base for a network's native-express (template) helper, which the flow and interstitial
 * native-express helpers drive: it loads a ready-made ad view and reports it to the listener.
 */
public abstract class BaseNativeExpressHelper extends BaseHelper {

    protected AdParam.NativeExpress mParam;
    protected IAdListener.NativeExpressListener mListener;
    protected boolean mLoaded;

    public BaseNativeExpressHelper(final Context context) {
        super(context);
    }

    public void load(final Context context, final AdParam.NativeExpress param, final IAdListener.NativeExpressListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    /** Called before the view is added; false stops the show. */
    public boolean show(Activity activity) {
        return true;
    }

    public void close(Context context) {
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public IAdListener.NativeExpressListener getListener() {
        return mListener;
    }
}
