// Stand-in for the app's server (not the real one): uploads and the files it serves.
package textile.server;

import com.google.gson.JsonArray;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static textile.server.TextileServer.V2;

/**
 * Uploads are kept in memory and served at /files/{id}/{name}; the answer carries absolute URLs
 * to this server. /files/seed/{name} is a plain one-colour placeholder image for the pictures the
 * seed lists name (ads, articles).
 */
final class FileApi {
    private FileApi() {
    }

    static void register(TextileServer srv) {
        srv.authed(V2 + "/user/upload/uploadByOss", (r, s) -> {
            JsonArray out = new JsonArray();
            for (Req.Part p : r.files("files", "file")) {
                Store.Upload u = new Store.Upload();
                u.id = s.nextId();
                u.name = p.fileName.isEmpty() ? "file" + u.id : p.fileName.replaceAll(".*[/\\\\]", "");
                u.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
                u.bytes = p.bytes;
                s.uploads.put(u.id, u);
                out.add(Env.obj("id", u.id, "url", srv.fileUrl(u)));
            }
            if (out.size() == 0) return Env.fail("请选择文件");
            return Env.ok(out);
        });
    }

    static Object serve(TextileServer srv, Req r) throws IOException {
        String[] seg = r.path.split("/");
        // "", "files", id-or-"seed", name
        if (seg.length >= 4 && "seed".equals(seg[2])) {
            return new TextileServer.Raw(200, "image/png", placeholder(seg[3]));
        }
        if (seg.length >= 3) {
            try {
                Store s = srv.store();
                Store.Upload u;
                synchronized (s) {
                    u = s.uploads.get(Integer.parseInt(seg[2]));
                }
                if (u != null) return new TextileServer.Raw(200, u.contentType, u.bytes);
            } catch (NumberFormatException ignored) {
                // falls through to 404
            }
        }
        System.err.println("[textile-server] no file " + r.path);
        return new TextileServer.Raw(404, "text/plain;charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x64 image of one colour taken from the name, so different pictures look different. */
    private static byte[] placeholder(String name) throws IOException {
        int h = name.hashCode();
        Color c = new Color(96 + (h & 0x7f), 96 + ((h >> 8) & 0x7f), 96 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
