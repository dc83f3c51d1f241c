// Stand-in for the back-office server the app talks to (SOAP 1.1 in the WCF style, and its file
// folders), written from the app's calls only. JDK only, one file. Start it from the repo root:
//     java stubs/server/stubserver/StubServer.java [dataDir]
// Tests call StubServer.startForTests(). See stubs/server/README.md.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {

    public static final String HOST = "service.example";
    static final String ROOT = "/LdMobileService/";
    static final String SERVICE = ROOT + "LdMobileService.svc";
    static final String[] FILE_FOLDERS = {"pdfReports", "Download", "Document", "Contract", "Form10DB", "EkycDocimages"};
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** The licence check stays in force: GetInitSettings answers this and nothing else. */
    static final String LICENCE_REFUSAL = "ErLicense Not Found!";
    /** The KYC vendor's API (in.torvenor.sdk.kyc's calls): its service reports that it is not available. */
    static final String KYC_API = "/v3/client/public/";
    static final String KYC_UNAVAILABLE = "{\"response\":{\"message\":\"KYC service is not available\"}}";
    /** Shared with com.obtanex.Common.AESUtils: AES/ECB/PKCS5Padding, Base64 of the cipher text. */
    static final byte[] AES_KEY = "StandInAesKey016".getBytes(StandardCharsets.US_ASCII);
    static final char[] KEY_PASSWORD = "changeit".toCharArray();

    // The running server's data folder, uploads folder, address and HTTP port are kept in system
    // properties (stubserver.*), so that they hold for the whole JVM even when a test framework
    // loads this class more than once.
    private static X509Certificate certificate;
    private static boolean verbose;

    private StubServer() {
    }

    /** Command line: HTTPS on 127.0.0.1:443 for service.example, HTTP on 127.0.0.1:8085; runs until killed. */
    public static void main(String[] args) throws Exception {
        verbose = true;
        if (args.length > 0) {
            setDataDir(Paths.get(args[0]));
        }
        String trustStore = System.getProperty("javax.net.ssl.trustStore", "target/stubserver-truststore.jks");
        String hostsFile = System.getProperty("jdk.net.hosts.file", "target/stubserver-hosts");
        start(InetAddress.getByName("127.0.0.1"), 8085, Paths.get(trustStore), Paths.get(hostsFile), false);
        System.out.println("Stand-in server for " + HOST);
        System.out.println("  SOAP   https://" + HOST + SERVICE + "  (HTTPS on " + address() + ":443)");
        System.out.println("  SOAP   http://" + address() + ":" + httpPort() + SERVICE);
        System.out.println("  files  " + ROOT + "{" + String.join(",", FILE_FOLDERS) + "}/ from " + dataDir().resolve("files").toAbsolutePath());
        System.out.println("  cert   " + ROOT + "sslcertificate.cer");
        System.out.println("  data   " + dataDir().toAbsolutePath() + ", uploads stored in " + uploadsDir());
        System.out.println("Clients: -Djdk.net.hosts.file=" + hostsFile + " -Djavax.net.ssl.trustStore=" + trustStore
                + " -Djavax.net.ssl.trustStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword", "changeit"));
    }

    /** Starts the server once per JVM with the default data folder (stubs/server/data). */
    public static void startForTests() throws Exception {
        startForTests(Paths.get("stubs/server/data"));
    }

    /**
     * Starts the server once per JVM: HTTPS on port 443 of the first free address among
     * 127.0.0.1..127.0.0.50, HTTP on a free port. Writes the hosts file named by jdk.net.hosts.file
     * and adds the certificate to the trust store named by javax.net.ssl.trustStore (when set).
     * Later calls only switch the data folder.
     */
    public static synchronized void startForTests(Path data) throws Exception {
        setDataDir(data);
        if (address() == null) {
            String trustStore = System.getProperty("javax.net.ssl.trustStore");
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            start(null, 0, trustStore == null ? null : Paths.get(trustStore), hostsFile == null ? null : Paths.get(hostsFile), true);
        }
    }

    public static void setDataDir(Path data) {
        System.setProperty("stubserver.data", data.toString());
    }

    public static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    /** Where UploadDocimageData stores what it is sent (a temporary folder). */
    public static Path uploadsDir() {
        return Paths.get(System.getProperty("stubserver.uploads"));
    }

    /** The loopback address the HTTPS (port 443) and HTTP servers are bound to. */
    public static String address() {
        return System.getProperty("stubserver.address");
    }

    public static int httpPort() {
        return Integer.parseInt(System.getProperty("stubserver.httpPort"));
    }

    /**
     * at null: the first free loopback address for port 443. daemon: the servers' threads do not
     * keep the JVM alive (they take that from the thread that starts them).
     */
    private static synchronized void start(InetAddress at, int plainPort, Path trustStore, Path hostsFile, boolean daemon)
            throws Exception {
        SSLContext ssl = sslContext(trustStore);
        HttpsServer https = null;
        for (int i = 1; https == null; i++) {
            InetAddress candidate = at != null ? at : InetAddress.getByName("127.0.0." + i);
            try {
                https = HttpsServer.create(new InetSocketAddress(candidate, 443), 0);
            } catch (BindException e) {
                if (at != null || i == 50) {
                    throw e;
                }
            }
        }
        InetAddress bound = https.getAddress().getAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(bound, plainPort), 0);
        String address = bound.getHostAddress();
        System.setProperty("stubserver.uploads", Files.createTempDirectory("stubserver-uploads").toString());
        if (hostsFile != null) {
            if (hostsFile.toAbsolutePath().getParent() != null) {
                Files.createDirectories(hostsFile.toAbsolutePath().getParent());
            }
            Files.write(hostsFile, (address + " " + HOST + "\n127.0.0.1 localhost\n").getBytes(StandardCharsets.US_ASCII));
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer[] servers = {https, http};
        for (HttpServer server : servers) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
        }
        Thread starter = new Thread(() -> {
            for (HttpServer server : servers) {
                server.start();
            }
        });
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
        System.setProperty("stubserver.httpPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("stubserver.address", address);
    }

    /**
     * The server's key: made at first start with keytool (CN and SAN service.example) into the
     * store named by stubserver.keystore (default target/stubserver.jks). Its certificate goes into
     * the trust store. A lock file keeps parallel JVMs from making two keys.
     */
    private static SSLContext sslContext(Path trustStore) throws Exception {
        Path keyStore = Paths.get(System.getProperty("stubserver.keystore", "target/stubserver.jks")).toAbsolutePath();
        Files.createDirectories(keyStore.getParent());
        KeyStore keys;
        try (FileChannel channel = FileChannel.open(keyStore.resolveSibling(keyStore.getFileName() + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock lock = channel.lock()) {
            if (!Files.exists(keyStore)) {
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-keystore", keyStore.toString(),
                        "-storepass", new String(KEY_PASSWORD), "-keypass", new String(KEY_PASSWORD))
                        .redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    Files.deleteIfExists(keyStore);
                    throw new IOException("keytool failed: " + output);
                }
            }
            keys = KeyStore.getInstance(keyStore.toFile(), KEY_PASSWORD);
            certificate = (X509Certificate) keys.getCertificate("stubserver");
            if (trustStore != null) {
                trust(trustStore.toAbsolutePath());
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), new TrustManager[0], null);
        return ssl;
    }

    /** Makes sure the trust store (created when missing) holds the server's certificate. */
    private static void trust(Path trustStore) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store;
        if (Files.exists(trustStore) && Files.size(trustStore) > 0) {
            store = KeyStore.getInstance(trustStore.toFile(), password);
        } else {
            // JKS: its certificates also load without the password, should a client give none.
            store = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "JKS"));
            store.load(null, null);
        }
        if (store.getCertificateAlias(certificate) == null) {
            store.setCertificateEntry("stubserver", certificate);
            Files.createDirectories(trustStore.getParent());
            try (OutputStream out = Files.newOutputStream(trustStore)) {
                store.store(out, password);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(SERVICE) && "POST".equals(exchange.getRequestMethod())) {
                soap(exchange, dataDir());
            } else if (path.startsWith(ROOT) && path.endsWith(".svc") && path.indexOf('/', ROOT.length()) < 0
                    && "POST".equals(exchange.getRequestMethod())) {
                // Another service beside LdMobileService (the e-KYC document service the app names
                // in Constants.EKYCURL): its replies come from <data>/<service name>/.
                soap(exchange, dataDir().resolve(path.substring(ROOT.length(), path.length() - 4)));
            } else if (path.equals(SERVICE) || path.equals(ROOT)) {
                send(exchange, 200, "text/html", "<html><body>LdMobileService stand-in</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(KYC_API)) {
                log("POST " + path + " -> 503");
                send(exchange, 503, "application/json", KYC_UNAVAILABLE.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(ROOT + "sslcertificate.cer")) {
                send(exchange, 200, "application/x-x509-ca-cert", certificate.getEncoded());
            } else {
                file(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** GET /LdMobileService/<folder>/<name> from <data>/files/<folder>/<name>. */
    private static void file(HttpExchange exchange, String path) throws IOException {
        for (String folder : FILE_FOLDERS) {
            String prefix = ROOT + folder + "/";
            if (path.startsWith(prefix)) {
                Path base = dataDir().resolve("files").resolve(folder).toAbsolutePath().normalize();
                Path file = base.resolve(path.substring(prefix.length()).replaceFirst("^/+", "")).normalize();
                if (file.startsWith(base) && Files.isRegularFile(file)) {
                    log("GET " + path);
                    send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
                    return;
                }
            }
        }
        log("GET " + path + " -> 404");
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".xls")) return "application/vnd.ms-excel";
        return "application/octet-stream";
    }

    private static void soap(HttpExchange exchange, Path replies) throws Exception {
        Element method = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element body = child(builder.parse(exchange.getRequestBody()).getDocumentElement(), "Body");
            method = body == null ? null : child(body, null);
        } catch (Exception e) {
            // answered as a fault below
        }
        if (method == null) {
            fault(exchange, "The request is not a SOAP envelope with a body.");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                params.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        }
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        action = action == null ? "" : action.replace("\"", "").trim();
        String name = action.isEmpty() ? method.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
        String reply = answer(name, params, replies);
        log("SOAP " + name + " " + params.keySet() + " -> " + (reply == null ? "no reply file: fault"
                : reply.length() > 100 ? reply.substring(0, 100) + "..." : reply));
        if (reply == null) {
            fault(exchange, "The stand-in has no reply for " + name + ".");
            return;
        }
        String envelope = "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><"
                + name + "Result>" + escape(reply) + "</" + name + "Result></" + name + "Response></s:Body></s:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply text for a method, or null when the data folder has none. */
    static String answer(String name, Map<String, String> params) throws IOException {
        return answer(name, params, dataDir());
    }

    static String answer(String name, Map<String, String> params, Path replies) throws IOException {
        if (name.equals("GetInitSettings")) {
            return LICENCE_REFUSAL;
        }
        if (name.equals("SingleLoginAccess") || name.equals("CheckAccess")) {
            String refusal = checkLogin(name, params);
            if (refusal != null) {
                return refusal;
            }
        }
        if (name.equals("UploadDocimageData")) {
            storeUpload(params);
        }
        return replyFile(name, params, replies);
    }

    /**
     * <Method>.txt, or the variant <Method>@<param>=<value>.txt (more conditions may follow, each
     * after '@') when the request has those values, plain or after AES decryption. The variant
     * with the most matching conditions wins.
     */
    private static String replyFile(String name, Map<String, String> params, Path replies) throws IOException {
        Path best = null;
        int bestConditions = -1;
        if (!Files.isDirectory(replies)) {
            return null;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(replies, "*.txt")) {
            for (Path file : files) {
                String stem = file.getFileName().toString();
                stem = stem.substring(0, stem.length() - 4);
                if (!stem.equals(name) && !stem.startsWith(name + "@")) {
                    continue;
                }
                String[] conditions = stem.substring(name.length()).split("@");
                boolean matches = true;
                for (int i = 1; i < conditions.length && matches; i++) {
                    int eq = conditions[i].indexOf('=');
                    String value = eq < 0 ? null : params.get(conditions[i].substring(0, eq));
                    String wanted = eq < 0 ? null : conditions[i].substring(eq + 1);
                    matches = value != null && (value.equals(wanted) || wanted.equals(decrypt(value)));
                }
                if (matches && conditions.length - 1 > bestConditions) {
                    best = file;
                    bestConditions = conditions.length - 1;
                }
            }
        }
        if (best == null) {
            return null;
        }
        String text = new String(Files.readAllBytes(best), StandardCharsets.UTF_8);
        return fill(text.replaceAll("[\r\n]+$", ""), params);
    }

    /**
     * A reply is computed from its request where a server would: ${param} stands for the
     * parameter's plain value (AES-decrypted when it came encrypted), ${enc:param} for that value
     * AES-encrypted as the app sends it. ${year} is the first calendar year of the current
     * financial year (April to March) by the server's clock, ${year+1} / ${year-1} the ones beside
     * it.
     */
    static String fill(String text, Map<String, String> params) {
        Matcher m = Pattern.compile("\\$\\{(?:year([+-][0-9]+)?|(enc:)?([A-Za-z0-9_]+))\\}").matcher(text);
        StringBuilder out = new StringBuilder();
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() < 4 ? today.getYear() - 1 : today.getYear();
        while (m.find()) {
            String value = m.group(3) == null ? String.valueOf(year + (m.group(1) == null ? 0 : Integer.parseInt(m.group(1))))
                    : plain(params.get(m.group(3)));
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(2) == null ? value : encrypt(value)));
        }
        return m.appendTail(out).toString();
    }

    static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * users.txt lines: software|user id|password|OTP (software LD, CDSL or NSDL). User id and
     * password come AES-encrypted (or plain, as the saved CDSL/NSDL logins send them). Returns the
     * refusal text, or null when the login is good.
     */
    private static String checkLogin(String name, Map<String, String> params) throws IOException {
        String software = name.equals("CheckAccess") ? plain(params.get("lcSoftware")).split("\\|")[0] : "LD";
        String userId = plain(params.get("lcUserId"));
        String password = plain(params.get("lcPassword"));
        boolean ld = software.equalsIgnoreCase("LD");
        String[] user = null;
        Path users = dataDir().resolve("users.txt");
        for (String line : Files.exists(users) ? Files.readAllLines(users, StandardCharsets.UTF_8) : List.<String>of()) {
            String[] f = line.trim().split("\\|", -1);
            if (!line.startsWith("#") && f.length >= 4 && f[0].equalsIgnoreCase(software) && f[1].equalsIgnoreCase(userId)) {
                user = f;
            }
        }
        if (user == null) {
            return ld ? "01~Invalid User ID" : "01~Invalid User ID or Password";
        }
        if (params.containsKey("tcLoginOTP")) {
            // Login by OTP sends no password; two-step login sends the password as well.
            if (!plain(params.get("tcLoginOTP")).equals(user[3])) {
                return "01~Invalid OTP";
            }
            if (password.isEmpty()) {
                return null;
            }
        }
        if (!password.equals(user[2])) {
            return ld ? "01~Invalid Password, Attempts Left : 2" : "01~Invalid User ID or Password";
        }
        return null;
    }

    /** lcBase64 / tcFileName, several joined by '~': each decoded into the uploads folder. */
    private static void storeUpload(Map<String, String> params) throws IOException {
        if (params.get("lcBase64") == null) {
            return;
        }
        String[] contents = params.get("lcBase64").split("~", -1);
        String[] names = String.valueOf(params.get("tcFileName")).split("~", -1);
        for (int i = 0; i < contents.length; i++) {
            String fileName = i < names.length ? names[i].substring(Math.max(names[i].lastIndexOf('/'), names[i].lastIndexOf('\\')) + 1) : "";
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..") || fileName.equals("null")) {
                fileName = "upload-" + System.nanoTime();
            }
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(contents[i]);
            } catch (IllegalArgumentException e) {
                data = contents[i].getBytes(StandardCharsets.UTF_8);
            }
            Files.write(uploadsDir().resolve(fileName), data);
            log("stored " + uploadsDir().resolve(fileName) + " (" + data.length + " bytes)");
        }
    }

    /** The AES-decrypted text, or the value itself when it is not AESUtils cipher text. */
    private static String plain(String value) {
        if (value == null) {
            return "";
        }
        String decrypted = decrypt(value);
        return decrypted != null ? decrypted : value;
    }

    private static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            byte[] bytes = Base64.getDecoder().decode(value.replaceAll("\\s", ""));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        String envelope = "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
                + "<faultstring xml:lang=\"en-US\">" + escape(message) + "</faultstring></s:Fault></s:Body></s:Envelope>";
        send(exchange, 500, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    private static void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }
}
