/*
 * Arms and cancels exact wake-up alarms that start SystemAlarmService with an ACTION_DELAY_MET
 * intent carrying a work id and generation. Each work's system id is kept in the database and
 * serves as the PendingIntent request code, so cancelAlarm only matches an alarm when it rebuilds
 * the same intent with the same id. scheduleAlarm either reuses a stored id after cancelling its
 * alarm, or takes a fresh id from IdGenerator and stores it before arming.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.model.SystemIdInfo
import deepLinkProvider.WorkGenerationalId

object AlarmScheduler {

    init {
        Logger.tagWithPrefix("Alarms")
    }

    /**
     * triggerAt is a wall-clock time in milliseconds, because the alarm uses RTC_WAKEUP. If the
     * alarm service is unavailable, nothing is armed, but a new id is still stored.
     */
    fun scheduleAlarm(context: Context, db: WorkDatabase, workGenerationalId: WorkGenerationalId, triggerAt: Long) {
        val workDao = db.systemIdInfoDao()
        val systemIdInfo = workDao.getSystemIdInfo(workGenerationalId)
        if (systemIdInfo != null) {
            val systemId = systemIdInfo.systemId
            // Clears any alarm already armed under this id before arming it again.
            cancelAlarm(context, workGenerationalId, systemId)
            val alarmManager = context.getSystemService("alarm") as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, workGenerationalId)
            val intentService = PendingIntent.getService(context, systemId, intent, 201326592)
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, intentService)
            }
        } else {
            // The id is stored before arming, so a later call for the same work finds it and takes
            // the reuse branch.
            val maxId = IdGenerator(db).nextAlarmManagerId()
            workDao.insertSystemIdInfo(SystemIdInfo(workGenerationalId.workSpecId, workGenerationalId.generation, maxId))
            val alarmManager = context.getSystemService("alarm") as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, workGenerationalId)
            val intentService = PendingIntent.getService(context, maxId, intent, 201326592)
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, intentService)
            }
        }
    }

    fun cancelAlarm(context: Context, workGenerationalId: WorkGenerationalId, alarmId: Int) {
        val alarmManager = context.getSystemService("alarm") as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        CommandHandler.writeWorkGenerationalId(intent, workGenerationalId)
        // The result is nullable and is checked; when no PendingIntent comes back, nothing is
        // cancelled.
        val intentService: PendingIntent? = PendingIntent.getService(context, alarmId, intent, 603979776)
        if (intentService != null && alarmManager != null) {
            Logger.get()
            workGenerationalId.toString()
            alarmManager.cancel(intentService)
        }
    }

}
