// Stand-in for the app runtime's cross-platform canvas (draws on a bitmap shown as the view's background), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class B4XRect {
        RectF rect;

        public void Initialize(float left, float top, float right, float bottom) {
            rect = new RectF(left, top, right, bottom);
        }
    }

    /** A bitmap of the view's size becomes its background. */
    public void Initialize(B4XViewWrapper v) {
        view = v.getObject();
        bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public void ClearRect(B4XRect r) {
        canvas.save();
        canvas.clipRect(r.rect);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.restore();
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void Invalidate() {
        view.invalidate();
    }
}
