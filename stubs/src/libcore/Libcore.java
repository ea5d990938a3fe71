// Stand-in for the native proxy core (libcore): line authorisation at the balancing server and a
// SOCKS5 username/password check.
package libcore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Libcore {
    private static final List<AuthListener> listeners = new CopyOnWriteArrayList<>();
    private static final OkHttpClient http = new OkHttpClient();

    private Libcore() {}

    public static void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    /** Returns at once; the result reaches every listener on the main looper. */
    public static void authIP(String username, String country, String city, String sn, String server, String sessionId,
            String effectiveTime, String state, String ip, String serverIP, String pwd) {
        Thread t = new Thread(() -> {
            if (serverIP == null || serverIP.isEmpty()) {
                fail("no balancing server for this region");
                return;
            }
            FormBody form = new FormBody.Builder().add("username", s(username)).add("country", s(country))
                    .add("city", s(city)).add("sn", s(sn)).add("server", s(server)).add("session_id", s(sessionId))
                    .add("effective_time", s(effectiveTime)).add("state", s(state)).add("ip", s(ip))
                    .add("pwd", s(pwd)).build();
            Request request = new Request.Builder().url("http://" + serverIP + "/auth_ip").post(form).build();
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                JSONObject json = new JSONObject(response.body().string());
                if (json.optInt("code", -1) != 0) {
                    fail(json.optString("msg"));
                    return;
                }
                JSONObject d = json.getJSONObject("data");
                String u = d.optString("username"), p = d.optString("password"), i = d.optString("ip"), port = d.optString("port");
                post(() -> { for (AuthListener l : listeners) l.onSuccess(u, p, i, port); });
            } catch (IOException | JSONException e) {
                fail(e.getMessage());
            }
        }, "libcore-authIP");
        t.setDaemon(true);
        t.start();
    }

    /** SOCKS5 greeting with method 0x02 and RFC 1929 authentication; throws when refused or unreachable. */
    public static void checkSocks5(String host, int port, String username, String password) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 10_000);
            socket.setSoTimeout(10_000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] reply = new byte[2];
            socket.getOutputStream().write(new byte[]{5, 1, 2});
            in.readFully(reply);
            if (reply[0] != 5 || reply[1] != 2) throw new IOException("SOCKS5 server refused username/password method");
            byte[] u = s(username).getBytes(StandardCharsets.UTF_8), p = s(password).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream auth = new ByteArrayOutputStream();
            auth.write(1);
            auth.write(u.length);
            auth.write(u, 0, u.length);
            auth.write(p.length);
            auth.write(p, 0, p.length);
            socket.getOutputStream().write(auth.toByteArray());
            in.readFully(reply);
            if (reply[1] != 0) throw new IOException("SOCKS5 authentication failed");
        } catch (EOFException e) {
            throw new IOException("SOCKS5 server closed the connection");
        }
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static void fail(String msg) {
        post(() -> { for (AuthListener l : listeners) l.onFail(msg); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
