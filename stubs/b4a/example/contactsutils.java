// Stand-in for the contacts utilities class (contacts, phones and e-mails through ContactsContract), written from this app's calls.
package b4a.example;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class contactsutils {
	private ContentResolver cr;

	public static class _cucontact {
		public String DisplayName = "";
		public long Id;
	}

	public static class _cuphone {
		public String Number = "";
		public String PhoneType = "";
	}

	public static class _cuemail {
		public String Email = "";
	}

	private static class Items extends ArrayList<Object> implements BA.IterableList {
		public int getSize() {
			return size();
		}

		public Object Get(int index) {
			return get(index);
		}
	}

	private static final String[] PHONE_TYPES = {"Custom", "Home", "Mobile", "Work", "Fax work", "Fax home", "Pager", "Other"};

	public String _initialize(BA ba) {
		cr = ba.context.getContentResolver();
		return "";
	}

	/** Contacts whose name equals the name (exact) or contains it. */
	public BA.IterableList _findcontactsbyname(String name, boolean exact, boolean visibleOnly) {
		String sel = ContactsContract.Contacts.DISPLAY_NAME + (exact ? " = ?" : " LIKE ?");
		return contacts(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts._ID, sel, exact ? name : "%" + name + "%", visibleOnly);
	}

	/** Contacts with the number: the provider's phone lookup (exact), or numbers that contain it. */
	public BA.IterableList _findcontactsbyphone(String number, boolean exact, boolean visibleOnly) {
		if (exact)
			return contacts(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), ContactsContract.PhoneLookup._ID, null, null, visibleOnly);
		return contacts(Phone.CONTENT_URI, Phone.CONTACT_ID, Phone.NUMBER + " LIKE ?", "%" + number + "%", visibleOnly);
	}

	private BA.IterableList contacts(Uri uri, String idColumn, String sel, String arg, boolean visibleOnly) {
		ArrayList<String> args = new ArrayList<String>();
		if (arg != null)
			args.add(arg);
		if (visibleOnly) {
			sel = (sel == null ? "" : sel + " AND ") + ContactsContract.Contacts.IN_VISIBLE_GROUP + " = ?";
			args.add("1");
		}
		LinkedHashMap<Long, _cucontact> found = new LinkedHashMap<Long, _cucontact>();
		Cursor c = cr.query(uri, new String[] {idColumn, ContactsContract.Contacts.DISPLAY_NAME}, sel, args.toArray(new String[0]), null);
		try {
			while (c != null && c.moveToNext()) {
				_cucontact cu = new _cucontact();
				cu.Id = c.getLong(0);
				cu.DisplayName = c.getString(1) == null ? "" : c.getString(1);
				found.put(cu.Id, cu);
			}
		} finally {
			if (c != null)
				c.close();
		}
		Items l = new Items();
		l.addAll(found.values());
		return l;
	}

	public BA.IterableList _getphones(long id) {
		Items l = new Items();
		Cursor c = cr.query(Phone.CONTENT_URI, new String[] {Phone.NUMBER, Phone.TYPE}, Phone.CONTACT_ID + " = ?", new String[] {String.valueOf(id)}, null);
		try {
			while (c != null && c.moveToNext()) {
				_cuphone p = new _cuphone();
				p.Number = c.getString(0);
				int t = c.getInt(1);
				p.PhoneType = t >= 0 && t < PHONE_TYPES.length ? PHONE_TYPES[t] : "Other";
				l.add(p);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return l;
	}

	public BA.IterableList _getemails(long id) {
		Items l = new Items();
		Cursor c = cr.query(Email.CONTENT_URI, new String[] {Email.ADDRESS}, Email.CONTACT_ID + " = ?", new String[] {String.valueOf(id)}, null);
		try {
			while (c != null && c.moveToNext()) {
				_cuemail e = new _cuemail();
				e.Email = c.getString(0);
				l.add(e);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return l;
	}
}
