package config

import android.content.pm.PackageInfo
import com.weldaza.fma.Application

/** Facts about the running app. */
object AppInfo {

    /** The package name of the running application. */
    fun packageName(): String = Application.getInstance().packageName

    /** The running application's package info, with the version name and build number its manifest gives. */
    fun packageInfo(): PackageInfo = Application.getInstance().run { packageManager.getPackageInfo(packageName, 0) }
}
