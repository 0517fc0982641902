/*
 * Fills the routed fields of WorldIndexActivity from its launch intent: pageId from the "pageID"
 * extra and areaId from "areaID", each kept as is when the intent has no extras or lacks the key.
 * tabIndex comes from the "tabIndex" int extra and defaults to its current value.
 */
package com.ralbetec.jalnoren.world.activity.index;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorldIndexActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorldIndexActivity substitute = (WorldIndexActivity)target;
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageID", substitute.pageId);
    substitute.areaId = substitute.getIntent().getExtras() == null ? substitute.areaId : substitute.getIntent().getExtras().getString("areaID", substitute.areaId);
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
  }
}
