package ext

import kotlin.reflect.KClass

/** The class's full (binary) name, e.g. `device.info.UserAgentInfo`. */
fun fullName(clazz: KClass<*>): String = clazz.java.name
