package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A dress-up model's component classifies (stored as JSON per model type, e.g. "model001").
 */
@Keep
public class ModelCompClassifyConfigBean {

    public String modelType;

    public List<ModelCompClassifyBean> classifyList = new ArrayList<>();

    public void addModelCompClassifyBean(ModelCompClassifyBean bean) {
        classifyList.add(bean);
    }
}
