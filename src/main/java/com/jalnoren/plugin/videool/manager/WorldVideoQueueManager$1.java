/*
 * Gson TypeToken that carries the generic type List<VideoDataBean> for deserialising a JSON array.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoDataBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorldVideoQueueManager$1 extends TypeToken<List<VideoDataBean>> {
    WorldVideoQueueManager$1() {
    }
}
