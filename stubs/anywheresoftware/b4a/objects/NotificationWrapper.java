// Stand-in for the app runtime's Notification wrapper (built with Android's Notification.Builder), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance; // 0 while the object was set from outside
    private int icon;
    private boolean autoCancel, sound = true, vibrate = true, ongoing;
    private CharSequence title, body;
    private PendingIntent intent;

    public void Initialize() {
        Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Android's importance levels (1 min ... 4 high). */
    public void Initialize2(int importance) {
        this.importance = importance;
    }

    /** A drawable of the app by name. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setOnGoingEvent(boolean value) {
        ongoing = value;
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        SetInfo2New(ba, title, body, null, activity);
    }

    /** Tapping it starts the activity or service class (the tag in the extra "Notification_Tag"). */
    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
        this.title = title;
        this.body = body;
        Context c = BA.applicationContext;
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
        if (tag != null)
            i.putExtra("Notification_Tag", tag.toString());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        intent = activity instanceof Class && Service.class.isAssignableFrom((Class<?>) activity)
                ? PendingIntent.getService(c, 0, i, flags) : PendingIntent.getActivity(c, 0, i, flags);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Builds the notification on a channel per importance (made when missing). */
    @Override
    public Notification getObject() {
        if (importance != 0) {
            String channel = "channel_" + importance;
            if (manager().getNotificationChannel(channel) == null) {
                NotificationChannel nc = new NotificationChannel(channel,
                        new anywheresoftware.b4a.keywords.B4AApplication().getLabelName(), importance);
                if (!sound)
                    nc.setSound(null, null);
                nc.enableVibration(vibrate);
                manager().createNotificationChannel(nc);
            }
            setObject(new Notification.Builder(BA.applicationContext, channel).setSmallIcon(icon)
                    .setContentTitle(title).setContentText(body).setContentIntent(intent).setAutoCancel(autoCancel)
                    .setOngoing(ongoing).build());
        }
        return super.getObject();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }
}
