package com.sb.android.acg.upgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * Test helpers: the replacement server, started once for the whole run, the device's location, and
 * waiting for answers that arrive through the main looper.
 */
public final class TestSupport {
    /** Las Vegas, where the device stands in the tests that need a location. */
    public static final double LAT = 36.1147;
    public static final double LON = -115.1728;

    private static HttpServer server;

    private TestSupport() {
    }

    /**
     * Starts the replacement server on a free port once per JVM and points the app at it. The
     * system properties are shared by every Robolectric sandbox.
     */
    public static synchronized void startServer() {
        if (System.getProperty("acg.base.url") == null) {
            try {
                server = new ReplacementServer("stubs/server-data.json").start(0);
                int port = server.getAddress().getPort();
                System.setProperty("acg.base.url", "http://localhost:" + port + "/");
                System.setProperty("youtube.api.url", "http://localhost:" + port + "/youtube/v3/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the steps while the server is down, then starts it again on its port. */
    public static void withServerDown(Runnable steps) {
        int port = server.getAddress().getPort();
        server.stop(0);
        try {
            steps.run();
        } finally {
            try {
                server = new ReplacementServer("stubs/server-data.json").start(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the steps while every request is answered with the given status and body, then starts
     * the server again on its port.
     */
    public static void withServerAnswering(int status, String body, Runnable steps) {
        int port = server.getAddress().getPort();
        withServerDown(() -> {
            HttpServer answering;
            try {
                answering = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            answering.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            answering.start();
            try {
                steps.run();
            } finally {
                answering.stop(0);
            }
        });
    }

    /** Gives the device a last known location. */
    public static void setLocation(double lat, double lon) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds, while the network threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view and runs what the click posted, as a dialog button does. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The activity started last from the given one. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews (buttons too) under the given view, in layout order. */
    public static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
