/*
 * Copies route arguments from the launching intent into WorldPageDataActivity's fields when that
 * activity calls ARouter's inject. The two string fields are read from the extras bundle under
 * "pageID" and "areaID". tabIndex is read with getIntExtra. In every case the field's current
 * value is the fallback, so a missing extra leaves the field unchanged.
 */
package com.ralbetec.jalnoren.world.activity.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 由 ARouter 按类名查找，为 {@link WorldPageDataActivity} 注入路由参数
 */
public class WorldPageDataActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        // Gets the serialization service from the ARouter instance on every inject call.
        serializationService = ARouter.getInstance()
                .navigation(SerializationService.class);


        WorldPageDataActivity substitute = (WorldPageDataActivity) target;
        // When the intent has no extras bundle at all, the field keeps its value. When the bundle
        // lacks the key, getString returns the field's own value as the default.
        substitute.pageId =
                substitute.getIntent()
                        .getExtras() == null ? substitute.pageId :
                        substitute.getIntent()
                                .getExtras()
                                .getString("pageID",
                                        substitute.pageId);
        substitute.areaId =
                substitute.getIntent()
                        .getExtras() == null ? substitute.areaId :
                        substitute.getIntent()
                                .getExtras()
                                .getString("areaID",
                                        substitute.areaId);
        // Unlike the strings, this reads through getIntExtra directly, which falls back to the
        // field's current value (0 unless changed) when the extra is absent.
        substitute.tabIndex =
                substitute.getIntent()
                        .getIntExtra("tabIndex",
                                substitute.tabIndex);
    }
}
