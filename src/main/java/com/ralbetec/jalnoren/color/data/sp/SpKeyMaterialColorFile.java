/*
 * Enum of preference keys kept in one preference file; each constant pairs a key name with an
 * empty ArrayList default, held in an SpKeyBean that the ISpKey accessors read.
 */
package com.ralbetec.jalnoren.color.data.sp;

import com.jalnoren.color.utils.sp.ISpKey;
import com.jalnoren.color.utils.sp.SpKeyBean;

import java.util.ArrayList;

public enum SpKeyMaterialColorFile implements ISpKey {

    MaterialColorTabList("MaterialColorTabList", new ArrayList<>()),
    MaterialColorTabDownList("MaterialColorTabDownList", new ArrayList<>()),
    ;

    private final SpKeyBean<?> spKeyBean;


    @Override
    public String getFileName() {
        return "KidsSP_MaterialColorTab";
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.defaultValue;
    }

    @Override
    public String getKey() {
        return spKeyBean.key;
    }


    /**
     * The bean's value type is the default's runtime class, ArrayList here; getFileName can run
     * before spKeyBean is set because it only returns a constant.
     */
    SpKeyMaterialColorFile(String key, ArrayList defaultValue) {
        spKeyBean = new SpKeyBean<>(defaultValue.getClass(), getFileName(), key, defaultValue);
    }


}
