/*
 * Gives every view model its repositories through lazy delegates, so each repository is built on
 * first access and then reused for that view model's life. Only prefsRepo and loginRepo get the
 * application, through getApplication().
 */
package com.torrivo.geologist.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.torrivo.data.datasources.defintions.LogDataSource
import com.torrivo.data.repos.ConfigRepo
import com.torrivo.data.repos.ImageRepo
import com.torrivo.data.repos.LocationRepo
import com.torrivo.data.repos.LogRepo
import com.torrivo.data.repos.LoginRepo
import com.torrivo.data.repos.MaterialRepo
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.data.repos.TaskRepo
import com.torrivo.data.repos.UserRepo

//this is the base view model class, giving lazy access to the repositories
open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    internal val userRepo by lazy { UserRepo() }
    internal val configRepo by lazy { ConfigRepo() }
    internal val taskRepo by lazy { TaskRepo() }
    internal val prefsRepo by lazy { PrefsRepo(getApplication()) }
    internal val loginRepo by lazy { LoginRepo(getApplication()) }
    internal val locationRepo by lazy { LocationRepo() }
    internal val materialRepo by lazy { MaterialRepo() }
    /**
     * Typed as LogDataSource, so subclasses reach the log repository only through that interface's
     * members.
     */
    internal val logRepo: LogDataSource by lazy { LogRepo() }
    internal val imageRepo by lazy { ImageRepo() }
}
