/*
 * Fetches creation detail for the activity's creation id and category and passes each emitted
 * state to OnActivityCreatedCollector, suspending until the flow completes.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.ralbetec.jalnoren.color.repository.MainCommunityRepository

private class OnActivityCreatedTask(private val activity: ColorCreationActivity) {

    suspend fun run() {
        MainCommunityRepository
            .getCreateDetail(activity.creationId, activity.openParam.categoryId)
            .collect(OnActivityCreatedCollector(activity))
    }

}
