package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import app.account.AuthenticateFailure;

import it.onair.suedtirol1.AppTestCase;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * The rules of api/ApiCallback, through the RequestSender of the started app: an answer other than
 * 2xx reaches the failure event; a failed connection is tried again getMaxRetries() times, after
 * 300, 600 and 1200 ms by the device's clock, before the failure event is posted.
 */
public class ApiCallbackTest extends AppTestCase {

    private AuthenticateFailure failure;

    @Subscribe
    public void on(AuthenticateFailure failure) {
        this.failure = failure;
    }

    @Test
    public void anAnswerOtherThan2xxReachesTheFailureEvent() {
        MainActivity main = startApp();
        main.eventBus.register(this);
        main.api.authenticateByEmail("nobody@example.org");
        assertEquals("USER_NOT_FOUND", waitFor("the failure event", () -> failure).getCode());
    }

    @Test
    public void aFailedConnectionIsTriedAgainWithDoublingDelaysBeforeTheFailureEvent() throws Exception {
        MainActivity main = startApp();
        waitForAnswers();
        main.eventBus.register(this);
        List<Long> attempts = new CopyOnWriteArrayList<>();
        server.stop();
        // In the stand-in's place, a server that drops each connection at once (the device's clock at each).
        try (ServerSocket dropping = new ServerSocket(URI.create(server.baseUrl()).getPort(), 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        dropping.accept().close();
                        attempts.add(SystemClock.uptimeMillis());
                    }
                } catch (IOException closed) {
                }
            }).start();
            main.api.authenticateByEmail("nobody@example.org");
            waitFor("the failure event", () -> failure);
        } finally {
            startServer();
        }
        assertEquals(1 + failure.getMaxRetries(), attempts.size());
        // waitFor runs the device's clock in 20 ms steps, so an attempt may be seen a few steps late
        for (int retry = 1; retry < attempts.size(); retry++) {
            assertEquals(300 << (retry - 1), attempts.get(retry) - attempts.get(retry - 1), 100);
        }
    }
}
