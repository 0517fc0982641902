/*
 * Holds one classification of component models: its id, name, focus flag, icon URLs, directory and
 * a list of items. Icon MD5 values are derived on demand from the URL fields through
 * FileUrlMd5ValueHelper, and the item list is created lazily.
 */
package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

import com.jalnoren.color.download.FileUrlMd5ValueHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class ModelCompClassifyBean {

    public boolean focus;
    public String id;
    public String name;
    public String normalIcon;
    public String selectIcon;
    public String classifyDir;

    private List<ModelCompItemBean> items;

    @NotNull
    public List<ModelCompItemBean> getItems() {
        // A null list, whether never set or cleared through setItems, is replaced by a kept empty
        // list, so getItems never returns null and additions stay in this bean.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;

    }

    public String getNormalIconMd5() {
        return FileUrlMd5ValueHelper.getFileMd5(normalIcon);
    }

    public String getSelectIconMd5() {
        return FileUrlMd5ValueHelper.getFileMd5(selectIcon);
    }

    public void setItems(List<ModelCompItemBean> items) {
        this.items = items;
    }
}
