package converters

import java.time.LocalDate

/** Stores a LocalDate as its ISO text (yyyy-MM-dd). */
class LocalDateConverter {
    fun toDateString(date: LocalDate?): String? = date?.toString()

    /**
     * Only ISO text parses; any other format throws a parse exception.
     */
    fun fromDateString(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }
}
