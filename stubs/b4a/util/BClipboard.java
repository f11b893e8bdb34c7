// Stand-in for the clipboard library over ClipboardManager, written from this app's calls.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import anywheresoftware.b4a.BA;

public class BClipboard {
	private static ClipboardManager cm(BA ba) {
		return (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public boolean hasText(BA ba) {
		return cm(ba).hasPrimaryClip() && cm(ba).getPrimaryClip().getItemCount() > 0 && cm(ba).getPrimaryClip().getItemAt(0).getText() != null;
	}

	public String getText(BA ba) {
		return hasText(ba) ? cm(ba).getPrimaryClip().getItemAt(0).getText().toString() : "";
	}

	public void setText(BA ba, String text) {
		cm(ba).setPrimaryClip(ClipData.newPlainText("", text));
	}
}
