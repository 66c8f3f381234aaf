package datetime

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats class times and dates as the app shows them, e.g. "6:00 AM - 6:10 AM PDT" and "Mon Sep 30". */
object DateFormatUtils {

    /**
     * Both parts use the default locale and time zone; only the end time names the zone.
     */
    fun formatTimeRange(start: Date, end: Date): String =
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(start) + " - " +
            SimpleDateFormat("h:mm a z", Locale.getDefault()).format(end)

    fun formatDate(date: Date, format: DateFormat): String = format.format(date)
}

object DateFormats {

    fun dateFormat(): DateFormat = SimpleDateFormat("EEE MMM d", Locale.getDefault())
}
