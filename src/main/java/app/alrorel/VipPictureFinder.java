/*
 * Picks one activity insert-picture config of type 6 from the list held by the ConfigInitHelper
 * singleton. The class cannot be instantiated and offers one static lookup, which filters by the
 * caller's list of package IDs.
 */
package app.alrorel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.utils.CollectionUtil;

import java.util.List;

public class VipPictureFinder {
    private VipPictureFinder() {
    }

    /**
     * 返回第一个类型为6的配置：未指定会员包ID，或其会员包ID在给定列表中
     */
    @Nullable
    public static ActivityInsertPictureConfigBean findVipPicture(List<String> list) {
        List<ActivityInsertPictureConfigBean> configBeanList =
                ConfigInitHelper.getInstance().getActivityInsertPictureConfigBeanList();
        // If CollectionUtil reports the config list empty, nothing is scanned and null is
        // returned.
        if (CollectionUtil.isEmpty(configBeanList)) {
            return null;
        }
        // Entries are checked in list order, so a type-6 entry with no package ID that comes
        // before a matching one is returned first.
        for (ActivityInsertPictureConfigBean configBean : configBeanList) {
            if (configBean.getType() == 6) {
                if (!TextUtils.isEmpty(configBean.getVipPackageID())) {
                    // A null list never matches, so only type-6 configs with an empty package ID
                    // can be returned then.
                    if (list != null && list.contains(configBean.getVipPackageID())) {
                        return configBean;
                    }
                } else {
                    return configBean;
                }
            }
        }
        return null;
    }
}
