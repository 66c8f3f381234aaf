package converters

/** Stores a list of integers as comma-separated text. */
class IntegerListConverter {
    /**
     * Null stays null; an empty list gives empty text.
     */
    fun fromIntegerList(list: List<Int>?): String? = list?.joinToString(",")

    /**
     * Empty pieces are dropped, so "1,,2" gives [1, 2]; a non-number piece throws.
     */
    fun toIntegerList(value: String?): List<Int>? = value?.split(',')?.filter { it.isNotEmpty() }?.map { it.toInt() }
}
