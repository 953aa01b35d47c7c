/*
 * A single smoke test with no assertions: it passes unless finding or running the launch activity
 * throws. ShadowLog.stream sends Android log output to standard out so the run's log can be read.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Starts the app as Android's launcher does: the manifest's MAIN/LAUNCHER activity, created, started and resumed.
@RunWith(RobolectricTestRunner.class)
public class TheLauncher {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        // With no launcher activity declared this is null and the next step throws, failing the
        // test.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cocos2dx.cpp");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, intent).create().start().resume();
    }
}
