/*
 * Flattens a practice plan's per-day session lists into one dated list for display and tracks
 * which entry is selected. Call initSessionList with a date format before reading sessionList or
 * selectedIndex; it rebuilds the list from dayList and uses the shared calendar to date each day
 * from startTime. Header text, lock state and selection all depend on the clamped current practice
 * day. A placeholder entry is appended when every session is done and the last entry is unlocked.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar

data class ObsessionDetail(@SerializedName("current_practice_day") val currentPracticeDay: Int = 0,
                           @SerializedName("start_time") val startTime: Long = 0,
                           @SerializedName("day_list") val dayList: MutableList<ObsessionDay> = mutableListOf(),
                           val sessionList: MutableList<ObsessionDay> = mutableListOf(),
                           var position: Int = 0){
    var selectedIndex=0

    private val calendar: Calendar=Calendar.getInstance()

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to a weekday label; any other value gives an
     * empty string.
     */
    private fun weekTitle(week: Int): String {
         return when (week) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> ""
        }
    }

    /**
     * True only when every entry's session.isDone equals 2; an empty list also counts as done.
     */
    private fun isDone(): Boolean {
        sessionList.forEach {
            if (it.session.isDone != 2){
                return false
            }
        }
        return true
    }

    fun initSessionList(format: SimpleDateFormat){
        sessionList.clear()
        // startTime is read as seconds and scaled to milliseconds; the calendar then moves forward
        // one day per dayList element.
        calendar.timeInMillis=startTime*1000
        // Zero-based index of today, clamped to the last day: currentPracticeDay 5 with 3 days
        // gives 2, and 0 gives -1, so no day is today or unlocked.
        val currentDay=if (currentPracticeDay>dayList.size){
            dayList.size
        }else{
            currentPracticeDay
        }-1
        dayList.forEachIndexed { dayIndex, obsessionDay ->
            obsessionDay.sessionList.forEachIndexed { index, session ->
                val entry=ObsessionDay()
                entry.dayOrder=obsessionDay.dayOrder
                val today=dayIndex==currentDay
                if (index==0){
                    // Only each day's first session carries the date header.
                    entry.title="${if (today) "今天" else ""}${format.format(calendar.time)}（${weekTitle(calendar.get(Calendar.DAY_OF_WEEK))}）"
                }
                entry.selected=today
                entry.dayOrderSelected=today
                entry.isUnLock=dayIndex<=currentDay
                entry.session=session
                sessionList.add(entry)
            }
            //添加日期
            calendar.add(Calendar.DATE,1)
        }

        when{
            // every session done: append a selected placeholder entry at the end
            sessionList.isNotEmpty()&&sessionList.last().isUnLock&&isDone()->{
                sessionList.add(ObsessionDay().apply {
                    // This runs before add, so it copies the dayOrder of the last real entry.
                    dayOrder=this@ObsessionDetail.sessionList.last().dayOrder
                    isPlaceholder=true
                    isUnLock=true
                    session= Session()
                    selected=true
                })
                selectedIndex=sessionList.size-1
            }
            else->{
                // selectedIndex ends at the last entry of today; if nothing is selected, it keeps
                // its previous value.
                sessionList.forEachIndexed { index, obsessionDay ->
                    if (obsessionDay.selected){
                        selectedIndex=index
                    }
                }
            }
        }

        // This runs after any placeholder is added, so the placeholder is marked as last.
        sessionList.forEachIndexed { index, obsessionDay ->
            obsessionDay.isFirst=index==0
            obsessionDay.isLast=index==sessionList.size-1
        }
    }
}
