/*
 * Defines the preference keys for account data, all stored in one preference file. Each constant
 * pairs a value type, a stored key string and a default value. The constructor packs these into an
 * SpKeyBean tagged with that file name, and the ISpKey getters delegate to it.
 */
package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.SpKeyBean;

public enum SpKeyAccount implements ISpKey {

    AreaDomain(Object.class, "AreaDomain", null),//域名配置
    Domain(String.class, "Domain", ""),//域名配置

    UserBean(String.class, "UserBean", null),//账号信息
    /**
     * The (long) cast is required: T is inferred as Long from Long.class, and a plain int 0 cannot
     * box to Long, so it would not compile.
     */
    LoginTimestamp(Long.class, "LoginTimestamp", (long) 0),//最近登录的时间戳
    LoginEmailLast(String.class, "LoginEmailLast", ""),//最近登录的邮箱

    OrderBindCacheResult(Boolean.class, "OrderBindCacheResult", false),//绑定订单的结果
    OrderBindCacheAccountID(Integer.class, "OrderBindCacheAccountID", 0),//绑定订单的用户ID
    OrderBindCacheKey(String.class, "OrderBindCacheKey", ""),//绑定订单的Key
    OrderBindCacheDetailFlag(Boolean.class, "OrderBindCacheDetailFlag", false),//绑定订单的标志

    GoodsList(Object.class, "GoodsList", null),//商品列表

    OrderRepair(Boolean.class, "OrderRepair", false),//是否开启补单，默认为 false

    ;
    private final SpKeyBean<?> spKeyBean;

    <T> SpKeyAccount(Class<T> tClass, String key, T defaultValue) {
        // Calling getFileName() during construction works because it returns a constant and reads
        // no instance state.
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return "KidsSP_Account";
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
