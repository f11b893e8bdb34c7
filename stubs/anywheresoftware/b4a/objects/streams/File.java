// Stand-in for the app runtime's File keyword (app folders, assets, settings maps), written from this app's calls.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;

/**
 * Resolves paths as a folder plus a name, sending reads from the assets marker folder to the
 * AssetManager and other paths to java.io.File; maps travel as UTF-8 properties text, with
 * overrides of put and entrySet routing entries through the ordered map.
 */
public class File {
    /** The marker folder name of the app's assets, read through the AssetManager. */
    private static final String ASSETS = "AssetsDir";

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /** Opens a file, or an asset when dir is the assets marker. */
    public static InputStream open(String dir, String name) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name)
                : new FileInputStream(new java.io.File(dir, name));
    }

    public static boolean Exists(String dir, String name) {
        if (!dir.equals(ASSETS))
            return new java.io.File(dir, name).exists();
        try (InputStream in = open(dir, name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean IsDirectory(String dir, String name) {
        return new java.io.File(dir, name).isDirectory();
    }

    public static String Combine(String dir, String name) {
        return new java.io.File(dir, name).toString();
    }

    public static long LastModified(String dir, String name) {
        return new java.io.File(dir, name).lastModified();
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static List ListFiles(String dir) throws IOException {
        String[] names = dir.equals(ASSETS) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        if (names == null)
            throw new IOException("Not a folder: " + dir);
        List l = new List();
        l.Initialize();
        for (String n : names)
            l.Add(n);
        return l;
    }

    public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream in = open(dir1, name1); OutputStream out = new FileOutputStream(new java.io.File(dir2, name2))) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;)
                out.write(b, 0, n);
        }
    }

    /** Reads a map saved as Java properties text, keeping the file's order; values are strings. */
    public static Map ReadMap(String dir, String name) throws IOException {
        final Map m = new Map();
        m.Initialize();
        try (Reader r = new InputStreamReader(open(dir, name), StandardCharsets.UTF_8)) {
            // Keeping the file's order goes beyond the runtime's ReadMap, which does not promise
            // that the map follows the file's order.
            new Properties() {
                private static final long serialVersionUID = 1L;

                @Override
                public synchronized Object put(Object key, Object value) {
                    return m.Put(key, value);
                }
            }.load(r);
        }
        return m;
    }

    /** Writes a map as Java properties text, in the map's order. */
    public static void WriteMap(String dir, String name, final Map map) throws IOException {
        final Map.MyMap strings = new Map.MyMap();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            strings.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8)) {
            new Properties() {
                private static final long serialVersionUID = 1L;

                @Override
                public Set<java.util.Map.Entry<Object, Object>> entrySet() {
                    return strings.entrySet();
                }
            }.store(w, null);
        }
    }
}
