// Plain stand-in for the Firebase authentication library; the host sets the signed-in user. Written from this app's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class FirebaseAuthWrapper {
    // host hook: the user the device is signed in with (null: nobody)
    public static FirebaseUserWrapper hostUser;
    private String eventName;

    // with a signed-in user, raises <event>_signedin(user) a moment later, as the sign-in service answers
    // (after what the caller queued, such as the first screen waiting for the starter)
    public void Initialize(final BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        if (hostUser != null)
            BA.handler.postDelayed(new Runnable() {
                public void run() {
                    ba.raiseEvent(FirebaseAuthWrapper.this, FirebaseAuthWrapper.this.eventName + "_signedin", hostUser);
                }
            }, 100);
    }

    public FirebaseUserWrapper getCurrentUser() { return hostUser; }

    // raises <event>_tokenavailable(user, success, tokenId) after the caller has reached its Wait For
    public void GetUserTokenId(BA ba, FirebaseUserWrapper user, boolean forceRefresh) {
        boolean ok = user != null;
        ba.raiseEventFromUI(this, eventName + "_tokenavailable", user, ok, ok ? "token-" + user.getUid() : "");
    }

    public static class FirebaseUserWrapper {
        private final String uid, displayName, email;

        public FirebaseUserWrapper(String uid, String displayName, String email) {
            this.uid = uid;
            this.displayName = displayName;
            this.email = email;
        }

        public String getUid() { return uid; }

        public String getDisplayName() { return displayName; }

        public String getEmail() { return email; }
    }
}
