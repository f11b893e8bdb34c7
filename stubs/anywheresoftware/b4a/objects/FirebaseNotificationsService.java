// Plain stand-in for the Firebase push messaging library; a message is an intent with string extras. Written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
    // the action of an intent that carries a push message (its data are the intent's string extras)
    public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    // the topics subscribed so far, for the host and tests
    public static final java.util.Set<String> topics = new java.util.LinkedHashSet<String>();

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        // a message intent raises <event>_messagearrived(message) and returns true
        public boolean HandleIntent(Intent intent) {
            if (intent == null || !RECEIVE.equals(intent.getAction())) return false;
            Map data = new Map();
            data.Initialize();
            Bundle extras = intent.getExtras();
            if (extras != null)
                for (String k : extras.keySet())
                    data.Put(k, String.valueOf(extras.get(k)));
            ba.raiseEvent(this, eventName + "_messagearrived", new RemoteMessageWrapper(data));
            return true;
        }

        public void SubscribeToTopic(String topic) { topics.add(topic); }

        public String getToken() { return ""; }
    }

    public static class RemoteMessageWrapper {
        private final Map data;

        public RemoteMessageWrapper(Map data) { this.data = data; }

        public Map GetData() { return data; }
    }
}
