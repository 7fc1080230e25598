/*
 * Runs stubs/its_server.py as a child process for the lifetime of a JUnit class rule. before()
 * starts it, reads its first stdout line to learn the port it bound, and publishes the two base
 * URLs as system properties. after() clears those properties and stops the process. port() and
 * baseUrl() only make sense between the two, since port stays 0 until the startup line is parsed.
 * reports() reads the server's recorded reports over HTTP at that same base URL.
 */
package tr.gov.dalrolix.itsmobil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;

/**
 * Starts the ITS server stand-in (stubs/its_server.py) on a free port and points the app at it
 * through the system properties its.api.url and its.parameter.url. Use as a JUnit @ClassRule.
 */
public class ItsServer extends ExternalResource {
    /**
     * find() is used with this pattern, so the URL may sit anywhere in the startup line. Group 1
     * holds the port digits.
     */
    private static final Pattern LISTENING = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/");

    private final String[] extraArgs;
    private Process process;
    private int port;

    /** extraArgs go to stubs/its_server.py after the port, e.g. "--data", "some/other.json". */
    public ItsServer(String... extraArgs) {
        this.extraArgs = extraArgs;
    }

    @Override
    protected void before() throws Throwable {
        File root = new File(System.getProperty("user.dir"));
        // Port 0 leaves the choice of a free port to the script. The port actually used comes back
        // on stdout and is parsed below.
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/its_server.py", "--port", "0"));
        command.addAll(Arrays.asList(extraArgs));
        ProcessBuilder builder = new ProcessBuilder(command)
                .directory(root)
                .redirectError(ProcessBuilder.Redirect.INHERIT);
        process = builder.start();
        BufferedReader out = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // readLine blocks until the script prints a line. It returns null if stdout closes first,
        // for example when the script exits at once.
        String line = out.readLine();
        Matcher m = line == null ? null : LISTENING.matcher(line);
        // The process is destroyed before throwing, so a failed start leaves no child running.
        if (m == null || !m.find()) {
            process.destroy();
            throw new IllegalStateException("ITS stand-in did not start: " + line);
        }
        port = Integer.parseInt(m.group(1));
        System.setProperty("its.api.url", baseUrl() + "mobile/app/");
        System.setProperty("its.parameter.url", baseUrl() + "mobile-app-parameter.json");
    }

    @Override
    protected void after() {
        // The properties are cleared first, so later code does not keep pointing at a server that
        // is being stopped.
        System.clearProperty("its.api.url");
        System.clearProperty("its.parameter.url");
        if (process != null) {
            process.destroy();
            try {
                // waitFor makes after() return only once the process has exited.
                process.waitFor();
            } catch (InterruptedException e) {
                // The interrupt flag is restored because it was swallowed here.
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The reports the stand-in has recorded, as its JSON array text. */
    public String reports() throws IOException {
        // This only works while the server runs. HttpURLConnection.getInputStream throws
        // IOException on an error status.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + "reports").openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // The body is copied in 4096-byte chunks until read returns -1, then decoded as UTF-8.
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
