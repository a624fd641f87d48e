package com.dalvovik.formic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host here: serves the stubs/ content, starts SplashActivity, and starts each activity
 * the app asks for with the intent it sent, while the main looper runs as on a device.
 */
public class App {
    /** Every intent the app started, in order. */
    public static final List<Intent> started = new ArrayList<>();
    static ActivityController<? extends Activity> shown;

    /** Serves stubs/content on 127.0.0.1:18473, where the seed's links point. */
    static void serve() throws IOException {
        Path root = Paths.get(System.getProperty("content.root")).toAbsolutePath().normalize();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18473), 0);
            server.createContext("/", exchange -> {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
        } catch (BindException alreadyServing) {
        }
    }

    /** The seed as the stand-in loads it on its next use; tests change it through the stand-in. */
    static FirebaseDatabase freshDatabase() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return FirebaseDatabase.getInstance();
    }

    /** Starts the app from its launcher and runs it until it settles. */
    static Activity start() throws Exception {
        serve();
        started.clear();
        shown = Robolectric.buildActivity(SplashActivity.class).setup();
        return settle(2500);
    }

    /** Runs the main looper until no activity has started for quietMs; returns the one shown. */
    static Activity settle(long quietMs) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Robolectric hands the intents back last first.
            List<Intent> batch = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                batch.add(0, next);
            }
            for (Intent intent : batch) {
                started.add(intent);
                if (intent.getComponent() != null) {
                    shown.pause().stop();
                    if (shown.get().isFinishing()) {
                        shown.destroy();
                    }
                    shown = Robolectric.buildActivity(activityClass(intent), intent).setup();
                }
                quietSince = System.currentTimeMillis();
            }
        }
        return shown.get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
