/*
 * Copies the "areaID" extra from the launching intent into the activity's areaId field when
 * ARouter injects into that activity.
 */
package com.ralbetec.jalnoren.world.activity.area;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorldAreaDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorldAreaDataActivity substitute = (WorldAreaDataActivity)target;
    // If the intent has no extras, or has no "areaID" key, areaId keeps the value it already held.
    // The key spelling differs from the field name.
    substitute.areaId = substitute.getIntent().getExtras() == null ? substitute.areaId : substitute.getIntent().getExtras().getString("areaID", substitute.areaId);
  }
}
