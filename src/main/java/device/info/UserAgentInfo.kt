/*
 * Builds a user-agent string from the app package, version name and build number, Android release,
 * system locale and device name. The locale is read once when the companion is initialized; the
 * other parts are read on each userAgent call.
 */
package device.info

import android.content.res.Resources
import android.os.Build
import config.AppInfo
import java.util.Locale

class UserAgentInfo {
    companion object {
        private val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].toString()
        } else {
            Resources.getSystem().configuration.locale.toString()
        }

        private fun deviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            // Avoids repeating the maker when the model already contains it: maker "Maker" with
            // model "Maker Z1" gives "Maker Z1", not "Maker Maker Z1".
            return if (model.contains(manufacturer)) model else "$manufacturer $model"
        }

        fun userAgent(): String {
            // App version name and build number
            @Suppress("DEPRECATION")
            val appVersionText = AppInfo.packageInfo().run {
                String.format(Locale.US, "%1\$s Build %2\$d", versionName, versionCode)
            }

            val osVersionText = Build.VERSION.RELEASE
            val deviceLocale = this.locale
            val deviceName = deviceName()

            return "${AppInfo.packageName()}/$appVersionText (Linux; Android $osVersionText; $deviceLocale; $deviceName) Mobile Engage"
        }
    }
}
