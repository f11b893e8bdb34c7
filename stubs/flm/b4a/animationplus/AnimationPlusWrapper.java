// Stand-in for the runtime's extended animation library (rotation about the view's centre), written from this app's calls.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper {
    private RotateAnimation anim;

    public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
        anim = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }

    public void setDuration(long ms) { anim.setDuration(ms); }

    public void setRepeatCount(int count) { anim.setRepeatCount(count); }

    public void setPersistAfter(boolean persist) { anim.setFillAfter(persist); }

    // the app asks for 5 for its endless steady spin: linear; any other number keeps Android's default
    public void SetInterpolator(int type) {
        anim.setInterpolator(type == 5 ? new LinearInterpolator() : new AccelerateDecelerateInterpolator());
    }

    public void Start(View view) { view.startAnimation(anim); }

    public static void Stop(View view) { view.clearAnimation(); }
}
