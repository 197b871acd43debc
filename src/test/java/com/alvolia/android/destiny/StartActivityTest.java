/*
 * Follows a launch from end to end and prints each stage. The launch intent must name
 * StartActivity, which starts MainActivity and finishes. MainActivity, built from that intent,
 * first shows its start container. After the main looper advances 2 seconds, it swaps to the web
 * container and loads the index page with did, country and language query parameters.
 */
package com.alvolia.android.destiny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The README's start command runs this: the app as the launcher starts it, printing what it shows.
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void launcherStartsMainActivityWhichShowsThePageAfterTheStartScreen() {
        // Robolectric resolves the launcher intent from the app's manifest, so this checks which
        // activity the manifest marks as the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alvolia.android.destiny");
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        System.out.println("StartActivity started " + next.getComponent().getShortClassName() + " and finished");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Before the looper advances, the start screen is visible and the web container is gone.
        assertEquals(View.VISIBLE, main.startContainer.getVisibility());
        assertEquals(View.GONE, main.webContainer.getVisibility());
        System.out.println("MainActivity shows its start screen (lin_start)");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.startContainer.getVisibility());
        assertEquals(View.VISIBLE, main.webContainer.getVisibility());
        String url = shadowOf(main.webView).getLastLoadedUrl();
        // The country may be empty, since it matches [a-z]*, but the language must have at least
        // one letter; did is the same 32-character form that MainActivityTest checks.
        assertTrue(url, url.matches("https://api\\.service\\.example:8443/index\\.php\\?did=[a-z0-9]{32}&country=[a-z]*&language=[a-z]+"));
        // 브리지가 열린 HTTPS 페이지에 HTTP 로 받은 리소스가 섞이지 않는다
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.webView.getSettings().getMixedContentMode());
        System.out.println("2 s later MainActivity shows lin_webview; the WebView loads " + url);
    }
}
