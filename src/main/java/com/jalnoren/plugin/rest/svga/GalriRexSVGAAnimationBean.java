package com.jalnoren.plugin.rest.svga;

/**
 * One segment of the guide character's SVGA animation: frames startFrame..endFrame of the named
 * animation, looped or played once.
 */
public class GalriRexSVGAAnimationBean {

    public String name;
    public int startFrame;
    public int endFrame;
    public boolean loop;
    public int duration;
    public String desc;

    public GalriRexSVGAAnimationBean(String name, int startFrame, int endFrame, boolean loop, int duration, String desc) {
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.loop = loop;
        this.duration = duration;
        this.desc = desc;
    }

    /** A copy whose changes do not touch the configured segment; null stays null. */
    public static GalriRexSVGAAnimationBean deepCopyObject(GalriRexSVGAAnimationBean bean) {
        if (bean == null) {
            return null;
        }
        return new GalriRexSVGAAnimationBean(bean.name, bean.startFrame, bean.endFrame, bean.loop, bean.duration, bean.desc);
    }
}
