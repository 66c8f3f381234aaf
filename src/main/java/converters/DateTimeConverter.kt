package converters

/** Named by BmaDatabase's @TypeConverters; the entities here store no date-time. */
class DateTimeConverter
