/*
 * Drains the activity's resume task list. Each task runs and is then removed, so it runs once.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

class ResumeTasksRunner(private val activity: ColorPersonalActivity) {

    fun run() {
        val it: MutableIterator<() -> Unit> = activity.lifecycleResumeTaskList.iterator()
        while (it.hasNext()) {
            it.next().invoke()
            it.remove()
        }
    }
}
