/*
 * Stand-in for the endpoints of the host app's shared screens (part "baseui"): web pages the web
 * screen opens (/page/NAME), pictures the photo viewer shows (/img/WxH/RRGGBB.png), the share
 * report of the share sheet (/news/doshare, answered with the count of shares of the url) and the QR login of the scanner
 * (/client/qrcodeLogin). The QR codes a login screen has shown are seeded from baseui.json; a
 * code is confirmed once, by a valid session (of the account or the host stand-in), and is spent after that; the
 * camera that showed it is then a live device of that user.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class BaseUiApi implements StandInServer.Api {

    /** QR code -> the uid that confirmed it (null while it waits). */
    private static final Map<String, String> qrcodes = new LinkedHashMap<>();
    private static final Map<String, Integer> shares = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        JsonObject seed = server.seed("baseui").getAsJsonObject();
        synchronized (qrcodes) {
            for (JsonElement code : seed.getAsJsonArray("qrcodes")) {
                qrcodes.put(code.getAsString(), null);
            }
        }
        server.on("/page/*", this::page);
        server.on("/img/*", this::image);
        server.on("/news/doshare", this::share);
        server.on("/client/qrcodeLogin", this::qrcodeLogin);
    }

    /** The uid that confirmed a QR code, or null. */
    public static String qrcodeUser(String code) {
        synchronized (qrcodes) {
            return qrcodes.get(code);
        }
    }

    /** How often a url was reported shared. */
    public static int shares(String url) {
        synchronized (shares) {
            return shares.getOrDefault(url, 0);
        }
    }

    private Object page(StandInServer.Request request) {
        String name = request.path.substring("/page/".length());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1></body></html>";
    }

    private Object image(StandInServer.Request request) throws Exception {
        String[] parts = request.path.substring("/img/".length()).split("/");
        String[] size = parts[0].split("x");
        int width = Math.min(2048, Integer.parseInt(size[0]));
        int height = Math.min(2048, Integer.parseInt(size[1]));
        Color color = new Color(Integer.parseInt(parts[1].replace(".png", ""), 16));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        request.replyType = "image/png";
        return out.toByteArray();
    }

    private Object share(StandInServer.Request request) {
        String url = request.param("url");
        if (url == null || url.isEmpty()) return HostApi.envelope(1, "no url", null);
        JsonObject count = new JsonObject();
        synchronized (shares) {
            shares.put(url, shares.getOrDefault(url, 0) + 1);
            count.addProperty("shares", shares.get(url));
        }
        return HostApi.envelope(0, "", count);
    }

    private Object qrcodeLogin(StandInServer.Request request) {
        String user = AccountApi.sessionUser(request);
        if (user == null) return HostApi.envelope(HostApi.SESSION_INVALID, "session invalid", null);
        String code = request.param("encryption", "");
        synchronized (qrcodes) {
            if (!qrcodes.containsKey(code)) return HostApi.envelope(2, "二维码无效", null);
            if (qrcodes.get(code) != null) return HostApi.envelope(3, "二维码已失效", null);
            qrcodes.put(code, user);
        }
        LiveApi.bindDevice(user, code);
        return HostApi.envelope(0, "", null);
    }
}
