/*
 * Stand-in for the mining pool that the worker reaches at its requestHost: a server that
 * commands miners, not rebuilt here. It serves the worker's two requests on this machine's
 * loopback address and checks solutions with KEquiX itself.
 */
package pool;

import com.dalreria.kequix.KEquiX;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;

public final class MiningPool implements AutoCloseable {
    private static final int CHALLENGE_BYTES = 32;

    private final HttpServer server;
    private final int difficulty;
    private final SecureRandom random = new SecureRandom();
    private byte[] challenge;

    /** Starts serving at once; port 0 takes any free port. */
    public MiningPool(int port, int difficulty) throws IOException {
        this.difficulty = difficulty;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/challenge", this::challenge);
        server.createContext("/solution", this::solution);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    /** GET: one byte of difficulty, then a fresh challenge, which becomes the current one. */
    private synchronized void challenge(HttpExchange exchange) throws IOException {
        challenge = new byte[CHALLENGE_BYTES];
        random.nextBytes(challenge);
        byte[] body = new byte[1 + CHALLENGE_BYTES];
        body[0] = (byte) difficulty;
        System.arraycopy(challenge, 0, body, 1, CHALLENGE_BYTES);
        answer(exchange, 200, body);
    }

    /** POST challenge followed by nonce: 200 when it solves the current challenge, else 409. */
    private synchronized void solution(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean accepted = challenge != null && body.length > CHALLENGE_BYTES
                && Arrays.equals(challenge, Arrays.copyOf(body, CHALLENGE_BYTES))
                && new KEquiX().solve(challenge, Arrays.copyOfRange(body, CHALLENGE_BYTES, body.length)) >= difficulty;
        if (accepted) {
            // A solved challenge is not taken twice.
            random.nextBytes(challenge);
        }
        answer(exchange, accepted ? 200 : 409, new byte[0]);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
