// Stand-in for the app runtime's animation wrapper (scale about the view's centre), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import anywheresoftware.b4a.BA;

public class AnimationWrapper {
    private Animation anim;

    public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
        anim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    public void setDuration(long ms) {
        anim.setDuration(ms);
    }

    public void Start(View view) {
        view.startAnimation(anim);
    }
}
