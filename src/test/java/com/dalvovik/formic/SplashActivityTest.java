/*
 * Checks SplashActivity's server check, with each test resetting the database and keeping a
 * reference to its server node so it can set server, newversion and upclose before App.start. The
 * app is then followed until it settles, and the results are read from the shown activity, the
 * latest dialog, and App.started, which records every intent, including market and download links
 * that open no activity here. Covered cases are server on, off, update with a newer or not newer
 * version, mandatory or optional update, later changes, and an unknown state or no network.
 */
package com.dalvovik.formic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The start and the server check. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The server node is written before each start so the splash reads the state under test.
     */
    DatabaseReference server;

    @Before
    public void seed() throws Exception {
        server = App.freshDatabase().getReference("newserverref/main");
    }

    static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dialogs are matched by both title and message, then returned so the caller can press
        // their buttons.
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void serverOnOpensMainWithTheSlidesLastFirst() throws Exception {
        MainActivity main = (MainActivity) App.start();
        Intent intent = main.getIntent();
        // The three slides arrive in reverse of the served order, with their links and covers in
        // the same order.
        assertEquals(Arrays.asList("Support Us", "Formic Player", "Night Train"), intent.getStringArrayListExtra("list"));
        assertEquals(Arrays.asList("ads", "app", "serie"), intent.getStringArrayListExtra("qual"));
        assertEquals("http://127.0.0.1:18473/top1/", intent.getStringArrayListExtra("vdo").get(2));
        assertEquals("http://127.0.0.1:18473/img/s300/train-slide.png", intent.getStringArrayListExtra("cover").get(2));
    }

    @Test
    public void serverOffShowsMaintenanceAndCloseQuits() throws Exception {
        server.child("server").setValue("off");
        SplashActivity splash = (SplashActivity) App.start();
        dialog("Under maintenance", "Please come back later.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.settle(100);
        assertTrue(splash.isFinishing());
        // Closing the maintenance dialog finishes the splash without starting any activity.
        assertEquals(0, App.started.size());
    }

    @Test
    public void newerVersionAsksToUpdate() throws Exception {
        server.child("server").setValue("update");
        // A version of 1.3 together with upclose true makes the update mandatory.
        server.child("newversion").setValue(1.3);
        server.child("upclose").setValue(true);
        SplashActivity splash = (SplashActivity) App.start();
        AlertDialog dialog = dialog("Update available", "A new version is ready.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        App.settle(100);
        // Market and download intents have no component, so App only records them, in click order,
        // and the dialog stays usable.
        assertEquals("market://details?id=com.dalvovik.formic", App.started.get(0).getDataString());
        assertEquals("http://127.0.0.1:18473/formic.apk", App.started.get(1).getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.settle(100);
        // Declining a mandatory update finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closingAnUpdateThatIsNotMandatoryGoesOn() throws Exception {
        server.child("server").setValue("update");
        server.child("newversion").setValue(2L);
        // Clearing upclose makes the update optional, so declining goes on to the home screen
        // after the splash delay.
        server.child("upclose").setValue(null);
        App.start();
        dialog("Update available", "A new version is ready.").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(App.settle(2500) instanceof MainActivity);
    }

    @Test
    public void versionNotNewerGoesOn() throws Exception {
        // Without a new version the served one is not newer, so the splash goes on to the home
        // screen.
        server.child("server").setValue("update");
        assertTrue(App.start() instanceof MainActivity);
    }

    @Test
    public void laterChangesOpenNothingOnceTheSplashIsGone() throws Exception {
        App.start();
        FirebaseDatabase.getInstance().getReference("newslider/4/title").setValue("Later");
        server.child("server").setValue("off");
        App.settle(2500);
        // Only the home screen started: the splash's listeners no longer act on changes written
        // after it is gone.
        assertEquals(1, App.started.size());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void unknownStateOrOfflineFailsToConnect() throws Exception {
        // A server state other than those handled is treated as a failed connection.
        server.child("server").setValue("maybe");
        App.start();
        dialog("Failed To Connect!!", "Please check your network and try again!");

        App.freshDatabase();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the failure dialog shows again, and nothing is ever started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.start();
        dialog("Failed To Connect!!", "Please check your network and try again!");
        assertEquals(0, App.started.size());
    }
}
