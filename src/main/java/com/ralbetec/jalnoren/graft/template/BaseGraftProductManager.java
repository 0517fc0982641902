/*
 * Shared logic for graft product managers, each keyed by the type string a subclass returns from
 * getGraftType. Size lookups, member-center navigation and uninstall pass that type on to
 * BBGraftManagerImpl or BBHelper. open records the type and starts GraftLoadingActivity with it.
 */
package com.ralbetec.jalnoren.graft.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.graft.BBGraftHelper;
import com.ralbetec.jalnoren.graft.BBGraftManagerImpl;
import com.ralbetec.jalnoren.graft.core.GraftLoadingActivity;
import com.ralbetec.jalnoren.graft.core.RestoreUtil;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.PackManager;

import java.util.Map;

/**
 * 嫁接工程产品管理类基类，处理公用逻辑
 */
public abstract class BaseGraftProductManager implements IGraftProductManager, IGraftInitCallback {

    public abstract String getGraftType();

    @Override
    public long getTotalSize() {
        // In the main app process the size is looked up per type. In any other process
        // PackManager's single total is returned and the type is ignored.
        return BBHelper.isAppMaiProcess() ?
                BBGraftManagerImpl.getInstance().getTotalSize(this.getGraftType()) :
                PackManager.getInstance().getTotalSize();
    }

    @Override
    public void open(Context context, Bundle bundle) {
        try {
            String type = this.getGraftType();

            BBGraftHelper.setGraftType(type);

            Intent intent = new Intent(context, GraftLoadingActivity.class);
            // Required because the given context may be an Application or Service rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (bundle != null) {
                intent.putExtras(bundle);
            }

            // These extras are written after the caller's, so these two keys override same-named
            // keys in bundle.
            intent.putExtra("GraftType", type);
            intent.putExtra("Graft_EXTRAS_COMMON", "1");
            context.startActivity(intent);
            // Runs only after startActivity returns; a NullPointerException at any step makes open
            // return silently.
            RestoreUtil.saveBundle(bundle);
        } catch (NullPointerException ignored) {
        }
    }

    public boolean toMemberCenter(Map<String, String> params) {
        return BBGraftManagerImpl.getInstance().toMemberCenter(this.getGraftType(), params);
    }

    @Override
    public void unInstall() {
        String dir = BBHelper.getGraftRootFilePath(this.getGraftType());
        //不允许删除宿主的目录
        if (!TextUtils.equals(dir, BBHelper.getAppContext().getFilesDir().getAbsolutePath())) {
            PackHelper.deleteFile(dir);
        }
    }

}
