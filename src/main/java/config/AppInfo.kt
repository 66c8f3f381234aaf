package config

import com.weldaza.fma.Application

/** Facts about the running app. */
object AppInfo {

    /** The package name of the running application. */
    fun packageName(): String = Application.getInstance().packageName

    /** The version name and build number that the running application's manifest gives. */
    fun versionName(): String? = packageInfo().versionName

    @Suppress("DEPRECATION")
    fun versionCode(): Int = packageInfo().versionCode

    private fun packageInfo() = Application.getInstance().run { packageManager.getPackageInfo(packageName, 0) }
}
