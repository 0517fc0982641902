/*
 * Holds a fixed catalogue of six animation beans for a greeting sequence and a talking sequence.
 * The private constructor of the eagerly created singleton fills the map once, and nothing changes
 * it afterwards. Every public getter returns beans passed through
 * GalriRexSVGAAnimationBean.deepCopyObject instead of the stored entries. Callers get the shared
 * instance from getInstance and ask for the greeting run or for the talk loop and end pieces.
 */
package app.galrirex;

import com.jalnoren.plugin.rest.svga.GalriRexSVGAAnimationBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GalriRexAnimationConfig {
    /**
     * Created during class initialisation, so the map is already populated by the time getInstance
     * first returns.
     */
    private static GalriRexAnimationConfig instance = new GalriRexAnimationConfig();
    //qiqi_dazhaohu 正面打招呼，qiqi_pt 正面普通动画

    //打招呼
    public static final String GREETING_START_ID = "qiqi_dazhaohu_1";
    public static final String GREETING_LOOP_ID = "qiqi_dazhaohu_2";
    public static final String GREETING_END_ID = "qiqi_dazhaohu_3";


    //说话
    public static final String PT_TALK_START_ID = "qiqi_pt_shuohua_1";
    public static final String PT_TALK_LOOP_ID = "qiqi_pt_shuohua_2";
    public static final String PT_TALK_END_ID = "qiqi_pt_shuohua_3";


    /**
     * Keyed by the six ID constants, and each bean's own id argument equals its key.
     */
    private Map<String, GalriRexSVGAAnimationBean> animations = new HashMap<>();

    private GalriRexAnimationConfig() {
        initAnimations();
    }

    private void initAnimations() {
        //打招呼
        animations.put(
                GREETING_START_ID,
                new GalriRexSVGAAnimationBean("qiqi_dazhaohu_1",
                        1,
                        8,
                        false,
                        1000, "正面打招呼抬手"));
        // Only the two loop entries pass true as the fourth argument; the start and end entries
        // pass false.
        animations.put(
                GREETING_LOOP_ID,
                new GalriRexSVGAAnimationBean(
                        "qiqi_dazhaohu_2",
                        9,
                        20,
                        true,
                        1000, "正面打招呼循环"));
        animations.put(
                GREETING_END_ID,
                new GalriRexSVGAAnimationBean(
                        "qiqi_dazhaohu_3",
                        21,
                        29, false, 1000, "正面打招呼结束"));

        //说话
        animations.put(PT_TALK_START_ID, new GalriRexSVGAAnimationBean(PT_TALK_START_ID,
                31,
                41,
                false,
                1000, "正面普通说话开始"));

        animations.put(PT_TALK_LOOP_ID, new GalriRexSVGAAnimationBean(PT_TALK_LOOP_ID,
                42,
                66,
                true,
                1000, "正面普通说话循环"));

        animations.put(PT_TALK_END_ID, new GalriRexSVGAAnimationBean(PT_TALK_END_ID,
                66,
                77,
                false,
                1000, "正面普通说话结束"));
    }

    /**
     * 打招呼 的 所有动画
     */
    public List<GalriRexSVGAAnimationBean> getGreetingAnimations() {
        // Builds a fresh list of four entries in this order: greeting start, greeting loop,
        // greeting end, then the talk start that leads into the talking pieces.
        List<GalriRexSVGAAnimationBean> list = new LinkedList<>();
        list.add(copyAnimation(GREETING_START_ID));
        list.add(copyAnimation(GREETING_LOOP_ID));
        list.add(copyAnimation(GREETING_END_ID));
        // 进入正面的普通动画
        list.add(copyAnimation(PT_TALK_START_ID));
        return list;
    }

    /**
     * 获取 说话的 循环动画
     */
    public GalriRexSVGAAnimationBean getTalkLoopAnimation() {
        return copyAnimation(PT_TALK_LOOP_ID);
    }

    /**
     * 获取 说话的 结束动画
     */
    public GalriRexSVGAAnimationBean getTalkEndAnimation() {
        return copyAnimation(PT_TALK_END_ID);
    }

    /**
     * Looks up the stored bean by key and returns deepCopyObject's result, so the stored templates
     * are not handed out directly.
     */
    private GalriRexSVGAAnimationBean copyAnimation(String key) {
        return GalriRexSVGAAnimationBean.deepCopyObject(animations.get(key));
    }

    public static GalriRexAnimationConfig getInstance() {
        return instance;
    }

}
