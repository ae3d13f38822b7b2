package com.zaltevia.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (`mvn -B test -Dtest=Start`): the host starts the app and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.backend();
        Host host = new Host();
        Activity shown = host.launch();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : Host.texts(shown)) System.out.println("  " + text);
    }
}
