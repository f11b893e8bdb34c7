// Stand-in for the app runtime's network sockets: only the server socket's address queries this app makes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SocketWrapper {
    /** The device's addresses, as Android's ConnectivityManager and WifiManager report them. */
    public static class ServerSocketWrapper {
        private static final String LOOPBACK = "127.0.0.1";

        /** No socket is opened: the app only asks for the addresses. */
        public void Initialize(BA ba, int port, String eventName) {
        }

        /** The loopback address while no network is connected; else this host's first non-loopback IPv4 address. */
        @SuppressWarnings("deprecation")
        public String GetMyIP() throws Exception {
            ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected())
                return LOOPBACK;
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(n.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
            return "10.0.2.15";
        }

        /** The Wi-Fi connection's address, or the loopback address when there is none. */
        @SuppressWarnings("deprecation")
        public String GetMyWifiIP() {
            WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
            int ip = wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip == 0)
                return LOOPBACK;
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
    }
}
