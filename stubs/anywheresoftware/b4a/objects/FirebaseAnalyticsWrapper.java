// Plain stand-in for the Firebase analytics library (records nothing), written from this app's calls.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    public void Initialize() { }
}
