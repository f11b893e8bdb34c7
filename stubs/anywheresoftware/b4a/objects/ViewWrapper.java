// Stand-in for the app runtime's base of its view wrappers (position, size, events), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Backs each position and size property with the view's layout parameters, creating wrap-content
 * frame parameters when the view has none, and writes every change back through setLayoutParams so
 * a layout pass follows.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Hooks click and long click when the module has the sub (eventName_click / eventName_longclick). */
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        final String ev = eventName.toLowerCase(BA.cul);
        final View v = getObject();
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(v, ev + "_click");
                }
            });
        if (ba.subExists(ev + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(v, ev + "_longclick");
                    return true;
                }
            });
    }

    // Positions: BALayout.LayoutParams inside a BALayout, margins elsewhere; a view already laid out
    // with no layout pending answers with where it stands.
    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    private boolean settled() {
        return getObject().isLaidOut() && !getObject().isLayoutRequested();
    }

    private void apply(ViewGroup.LayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).left;
        if (!settled() && lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return getObject().getLeft();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).left = left;
        else if (lp instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
        apply(lp);
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).top;
        if (!settled() && lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = lp();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).top = top;
        else if (lp instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        apply(lp);
    }

    /** A fixed size is the one set; match/wrap sizes answer with the laid-out size. */
    public int getWidth() {
        ViewGroup.LayoutParams lp = lp();
        return lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = lp();
        lp.width = width;
        apply(lp);
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = lp();
        return lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = lp();
        lp.height = height;
        apply(lp);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    /** A solid background of that colour. */
    public void setColor(int color) {
        // Android's setBackgroundColor recolours a plain colour background but replaces any other,
        // so a rounded ColorDrawable loses its corners here, unlike the runtime's Color, which
        // keeps the corners of a GradientDrawable or ColorDrawable background.
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
