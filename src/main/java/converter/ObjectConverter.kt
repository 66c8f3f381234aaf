package converter

import com.google.gson.Gson

/** Converts objects through their JSON form (gson). */
object ObjectConverter {

    private val gson = Gson()

    /**
     * Goes through a JSON tree, so only fields gson serializes reach the result.
     */
    fun <T> convert(source: Any, type: Class<T>): T = gson.fromJson(gson.toJsonTree(source), type)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
