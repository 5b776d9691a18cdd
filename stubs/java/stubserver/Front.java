// The stub's port, in front of the JDK's HTTP server: that server answers 400 to a request line that java.net.URI
// refuses, and the app sends one as written ("/api/v2/communeaddress?all&{'month':'all'}"). Each request line is
// passed on with such characters percent-encoded; headers, bodies and replies pass byte for byte.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Front
{
    private static final String REFUSED = "{}|^`[]\\\"<> ";
    private final ServerSocket mSocket;
    private final InetSocketAddress mBack;

    Front(int port, InetSocketAddress back) throws IOException
    {
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mBack = back;
        daemon(() ->
        {
            while (!mSocket.isClosed())
            {
                try
                {
                    Socket client = mSocket.accept();
                    daemon(() -> relay(client));
                }
                catch (IOException e)
                {
                    // closed by close()
                }
            }
        });
    }

    int port() { return mSocket.getLocalPort(); }

    void close() throws IOException { mSocket.close(); }

    private void relay(Socket client)
    {
        try (client; Socket back = new Socket(mBack.getAddress(), mBack.getPort()))
        {
            Thread replies = daemon(() ->
            {
                try (client) { back.getInputStream().transferTo(client.getOutputStream()); }
                catch (IOException e) { /* either side closed */ }
            });
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = back.getOutputStream();
            for (String line = line(in); line != null; line = line(in))
            {
                String[] parts = line.split(" ", 2);
                StringBuilder target = new StringBuilder(parts[0]).append(' ');
                int end = parts.length < 2 ? 0 : parts[1].lastIndexOf(" HTTP/");
                for (char c : (end > 0 ? parts[1].substring(0, end) : "").toCharArray())
                {
                    target.append(REFUSED.indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", (int) c));
                }
                StringBuilder head = new StringBuilder(end > 0 ? target + parts[1].substring(end) : line).append("\r\n");
                long length = 0;
                for (String header = line(in); header != null && !header.isEmpty(); header = line(in))
                {
                    length = header.regionMatches(true, 0, "Content-Length:", 0, 15) ? Long.parseLong(header.substring(15).trim()) : length;
                    head.append(header).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(in.readNBytes((int) length));
                out.flush();
            }
            back.shutdownOutput();
            replies.join();
        }
        catch (IOException | InterruptedException e)
        {
            // the connection ended
        }
    }

    /** One CRLF-ended line of the request head, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read())
        {
            if (b < 0) { return bytes.size() == 0 ? null : bytes.toString(StandardCharsets.ISO_8859_1); }
            bytes.write(b);
        }
        String s = bytes.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static Thread daemon(Runnable r)
    {
        Thread t = new Thread(r, "stub-front");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
