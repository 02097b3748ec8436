/*
 * A task progress document linking a location, an owner and a task; init stamps each new instance
 * with the "_gh_task_progress" type.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbTaskProgress(
    @SerializedName("location") var location: CbLocationDefinition? = null,
    @SerializedName("owner") var owner: CbUserDefinition? = null,
    @SerializedName("task") var task: CbTaskDefinition? = null
) : CbBaseModel() {
    init {
        type = "_gh_task_progress"
    }
}
