package config

import com.weldaza.fma.Application

/** Facts about the running app. */
object AppInfo {

    /** The package name of the running application. */
    fun packageName(): String = Application.getInstance().packageName
}
