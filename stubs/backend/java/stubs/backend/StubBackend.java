/*
 * Stand-in for the app's REST backend (the PEG API that PegApiService, HttpRequest and
 * SyncSubscriptionService call, and the server of the remote config file). The real backend can't
 * be had, so this small server runs on this machine, in-process, on the JDK's own HTTP server. It
 * answers from the data in stubs/backend/data and from what the app posts to it.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the stand-in backend. It listens on localhost only, on the port of the system
 * property stub.backend.port (18080 unless set; the app's config asset names that port), and reads
 * its data from the folder of stub.backend.data (stubs/backend/data, relative to the project).
 * Each start loads the data afresh, so nothing that one run posted or set stays for the next.
 */
public final class StubBackend {

    public static final String PORT_PROPERTY = "stub.backend.port";
    public static final String DATA_PROPERTY = "stub.backend.data";
    public static final int DEFAULT_PORT = 18080;
    /**
     * The app's setting (service.ConfigService.HOST_PROPERTY) that points its remote config fetch
     * at this machine instead of the config's fixed host.
     */
    public static final String CONFIG_HOST_PROPERTY = "shoq.config.host";

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    /**
     * While the backend is down, the port stays held by this socket (see down()).
     */
    private static ServerSocket holder;

    private StubBackend() {
    }

    public static synchronized void start() {
        start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
    }

    /**
     * Does nothing while it already runs.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        release();
        store = Store.load(Paths.get(System.getProperty(DATA_PROPERTY, "stubs/backend/data")));
        Router router = new Router(store);
        // One line per area of the API; each area registers its own endpoints.
        ConfigApi.register(router, store);
        AccountApi.register(router, store);
        LiveApi.register(router, store);
        SignupApi.register(router, store);
        PinLoginApi.register(router, store);
        CatalogApi.register(router, store);
        SearchApi.register(router, store);
        TrackingApi.register(router, store);
        SettingsApi.register(router, store);
        SubscriptionApi.register(router, store);
        PreferencesApi.register(router, store);
        QuestionnaireApi.register(router, store);
        PaymentFlowApi.register(router, store);
        PlaybackApi.register(router, store);
        DownloadsApi.register(router, store);
        GooglePlayApi.register(router, store);
        FortGatewayApi.register(router, store);
        server = bind(port);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
        System.setProperty(CONFIG_HOST_PROPERTY, baseUrl());
        System.setProperty("shoq.deeplink.host", "localhost");
    }

    /**
     * Binds the port, waiting (up to five minutes) while another run on this machine holds it.
     */
    private static HttpServer bind(int port) {
        return waitFor(port, () -> HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    private interface Binding<T> {
        T bind() throws IOException;
    }

    private static <T> T waitFor(int port, Binding<T> binding) {
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return binding.bind();
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw new UncheckedIOException("stub backend: port " + port + " is taken", e);
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Takes the backend down in the middle of a test: every connection to it is reset until the
     * next start or stop. The port stays held meanwhile, so that another run on this machine
     * (whose start waits for the port) does not answer in its place. Called with no backend
     * running, it points the app's setting at this machine as start does, with nothing answering.
     */
    public static synchronized void down() {
        int port = server != null ? server.getAddress().getPort() : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        stop();
        ServerSocket socket = waitFor(port, () -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        holder = socket;
        System.setProperty(CONFIG_HOST_PROPERTY, "http://localhost:" + port);
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket connection = socket.accept()) {
                    connection.setSoLinger(true, 0);
                } catch (IOException e) {
                    // The socket closed: the backend starts again or stops.
                }
            }
        }, "stub-backend-down");
        thread.setDaemon(true);
        thread.start();
    }

    private static void release() {
        if (holder != null) {
            try {
                holder.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            holder = null;
        }
    }

    /**
     * Stops the backend and frees its port: connections to it are refused until the next start.
     * The app's config host setting stays on this machine.
     */
    public static synchronized void stop() {
        release();
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    // region Controls for tests only

    /**
     * Gives the user (e-mail, user name or phone) an active subscription, or takes it away. Every
     * account starts unpaid; only a test's own call makes one paid.
     */
    public static synchronized void setPaid(String username, boolean paid) {
        Store.User user = store.findUser(username);
        if (user == null) {
            throw new IllegalArgumentException("stub backend: no user " + username);
        }
        user.setPaid(paid);
    }

    /**
     * Gives the user (e-mail, user name or phone) an active add-on of that name, or takes it away.
     * No account has an add-on until a test's own call gives it one.
     */
    public static synchronized void setAddon(String username, String addon, boolean active) {
        Store.User user = store.findUser(username);
        if (user == null) {
            throw new IllegalArgumentException("stub backend: no user " + username);
        }
        user.setAddon(addon, active);
    }

    /**
     * Expires the access tokens issued so far to the user (e-mail, user name or phone): the next
     * request with one of them is refused.
     */
    public static synchronized void expireTokens(String username) {
        Store.User user = store.findUser(username);
        if (user == null) {
            throw new IllegalArgumentException("stub backend: no user " + username);
        }
        store.expireTokens(user);
    }

    /**
     * Makes every request for a layout's module titles (the titles of its rows) fail with a server
     * error, or answer again; the layouts themselves still answer. They answer until a test's own
     * call makes them fail.
     */
    public static void failModuleTitles(boolean fail) {
        CatalogApi.moduleTitlesFail.set(fail);
    }

    /**
     * The account (e-mail, user name or phone) as the backend holds it, or null: tests read what
     * the app changed on it (SettingsApi.devices gives its devices).
     */
    public static synchronized Store.User account(String username) {
        return store.findUser(username);
    }

    /**
     * The latest code the backend sent to the e-mail address or phone number (what the user reads
     * in the message), or null.
     */
    public static String issuedCode(String destination) {
        return SignupApi.codes.get(destination.toLowerCase());
    }

    /**
     * Adds a voucher code that gives that many months of the subscription once redeemed. The
     * backend knows no voucher until a test's own call adds one.
     */
    public static void addVoucher(String code, int months) {
        PaymentFlowApi.vouchers.put(code, months);
    }

    /**
     * Lets the next card payment through the card gateway's stand-in, which refuses every card
     * payment that no test's own call lets through.
     */
    public static void letNextCardPaymentThrough() {
        PaymentFlowApi.cardLetThrough.set(true);
    }

    // endregion
}
