// Stand-in for the app runtime's string utilities (text measuring), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    /** Height of the text laid out in the label's width, font and size. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        // the label's set width, as the wrappers give it, until a layout pass has measured it
        android.view.ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int width = Math.max(1, (lp != null && lp.width >= 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build().getHeight();
    }
}
