package com.jalnoren.plugin.base.analytics.point.list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述：列表曝光埋点. Written from its callers (MainView, SharjahListPointScrollListener): when the
 * list comes to rest, each visible item that is a [SharjahListPointView] is counted as shown once
 * while the page stays resumed; pause() stops counting and resume() starts a new round.
 */
class SharjahListPoint(private val pageName: String) {

    private val exposed = HashSet<String>()
    private var paused = false

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(SharjahListPointScrollListener(this))
    }

    fun pause() {
        paused = true
    }

    fun resume(recyclerView: RecyclerView, report: Boolean) {
        paused = false
        exposed.clear()
        if (report) {
            recyclerView.post { reportScroll(recyclerView, true) }
        }
    }

    fun reportScroll(recyclerView: RecyclerView, isIdle: Boolean) {
        if (paused || !isIdle) {
            return
        }
        for (i in 0 until recyclerView.childCount) {
            val view = recyclerView.getChildAt(i) as? SharjahListPointView ?: continue
            val data = view.getSharjahListPointData()
            val id = data.getAnalysisID()
            if (id.isEmpty() || !exposed.add(id)) {
                continue
            }
            Log.d("SharjahListPoint", "$pageName 曝光 $id 位置 ${data.position}")
        }
    }
}
