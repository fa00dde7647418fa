package com.draronor.apps.duplicate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver
{
    /**
     * Aims the alarm at 11:30 today, or tomorrow if that time has passed, repeating daily. Seconds
     * and milliseconds keep the current time's values. Below API 19 nothing is scheduled.
     */
    public void scheduleDailyAlarm(Context context)
    {
        //getting the alarm manager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //creating a new intent specifying the broadcast receiver
        Intent i = new Intent(context, AlarmReceiver.class);

        //creating a pending intent using the intent
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,  PendingIntent.FLAG_UPDATE_CURRENT);

        //setting calender instance with a specific time
        Calendar calendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 30);
        calendar.add(Calendar.SECOND, 0);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            if(currentCalendar.after(calendar))
            {
                Log.d("Hey","Added a day");
                calendar.add(Calendar.DATE, 1);
            }
            //setting alarm to a specific time daily
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Alarms are cleared on reboot, so they are set again here only on boot completion.
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
            scheduleDailyAlarm(context);
    }


}
