package com.ralbetec.jalnoren.autolayout.helper

/** A nine-patch's stretch areas: each Div is one stretchable span [start, stop) of the source bitmap, in pixels. */
class NinePatchChunk {
    class Div(val start: Int, val stop: Int)
}
