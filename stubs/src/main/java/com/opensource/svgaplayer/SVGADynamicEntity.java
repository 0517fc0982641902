// Stand-in for SVGAPlayer-Android (JitPack-only, not served): dynamic replacements, none kept.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
