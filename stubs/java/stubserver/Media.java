// Byte-level helpers of the stub backend: plain PNG pictures, the offline QR encryption and encoded polylines.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Media
{
    private Media()
    {
    }

    /** An RGB picture of the given colour with a darker frame and diagonal, written as PNG. */
    static byte[] png(int width, int height, int rgb)
    {
        int dark = (rgb >> 1) & 0x7f7f7f;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++)
        {
            raw.write(0);
            for (int x = 0; x < width; x++)
            {
                boolean line = x < 4 || y < 4 || x >= width - 4 || y >= height - 4 || Math.abs(x * height - y * width) < 2 * width;
                int c = line ? dark : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished())
        {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data)
    {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(head, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    /** Base64 of AES/ECB/PKCS5Padding with the first 16 bytes of SHA-256(key), the app's offline QR format. */
    static String encrypt(String text, String key) throws Exception
    {
        byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The encoded polyline format (1e-5 degree deltas, 5-bit groups plus 63) of the given lat/lng points. */
    static String polyline(double[][] points)
    {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points)
        {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(sb, lat - lastLat);
            encode(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(StringBuilder sb, long value)
    {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20)
        {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
