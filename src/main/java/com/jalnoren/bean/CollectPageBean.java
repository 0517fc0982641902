package com.jalnoren.bean;

import java.util.List;

/**
 * Answer of Package/CollectPage: the collected (liked) items.
 */
public class CollectPageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private FieldData fieldData;

        public FieldData getFieldData() {
            return fieldData;
        }
    }

    public static class FieldData {
        /** package name of the app the item stands for */
        public String packageName;
    }
}
