/*
 * Checks whether two millisecond timestamps land on one calendar date in the default time zone.
 */
package app.util

import java.util.Calendar

object DateComparator {
    /**
     * 判断是否属于同一天
     */
    fun isSameDay(day1: Long, day2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = day1
        calendar2.timeInMillis = day2
        // Year is compared too, so equal month and day in different years give false.
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH))
    }
}
