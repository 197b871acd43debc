/*
 * Drives MainActivity under Robolectric through its "destiny" JavaScript bridge, the back button,
 * the stored device id and its popup windows. Each test starts from an activity already past the
 * start screen: start() builds it and advances the main looper 2 seconds. call() invokes the
 * bridge and then idles the looper so that toasts, dialogs and started intents exist before the
 * asserts. WebView history is faked by pushing entries onto the shadow, so the back-button tests
 * set the current URL without loading any page.
 */
package com.alvolia.android.destiny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the two page addresses that the back-button tests register through the bridge as
     * the main and after-main URLs.
     */
    private static final String MAIN = "https://page.example/m1";
    private static final String AFTER_MAIN = "https://page.example/m2";
    private MainActivity activity;

    @Before
    public void startPastTheStartScreen() {
        activity = start();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 2 s advance covers the start-screen delay; StartActivityTest shows the web container
        // appears only after it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    // 페이지의 자바스크립트처럼 destiny 브리지를 호출한다
    private void call(String func, String param1, String param2) {
        ((MainActivity.DestinyBridge) shadowOf(activity.webView).getJavascriptInterface("destiny")).setProcess(func, param1, param2);
        // Runs the work the bridge call queued on the main looper; without it the asserts would
        // check for toasts and dialogs too early.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void toastMsgShowsItsTextAndActivityCloseFinishes() {
        // toastMsg takes its text as the first parameter; the second is unused.
        call("toastMsg", "hello", "");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        call("activityClose", "", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogMsgShowsTitleAndMessageAndItsButtonClosesIt() {
        // dialogMsg takes the message first and the title second, the reverse of the dialog's
        // order.
        call("dialogMsg", "the message", "the title");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("the title", shadowOf(dialog).getTitle());
        assertEquals("the message", shadowOf(dialog).getMessage());
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The button label comes from the common_done string, not from the bridge call.
        assertEquals(activity.getString(R.string.common_done), button.getText().toString());
        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emailSendMailsSupportWithTheDeviceIdAndNameShareOffersAChooser() {
        call("emailSend", "", "");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.customer_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body must carry the device id after " : " and end that line with a newline.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(" : " + activity.deviceId + "\n"));

        // nameShare wraps its share intent in a chooser, so the text is read from the inner
        // ACTION_SEND intent.
        call("nameShare", "my destiny", "");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.msg_share_content), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("my destiny", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // 페이지 안에서 링크를 따라가듯 웹뷰의 히스토리에 주소를 쌓는다
    private void visit(String... urls) {
        // Each pushed entry becomes the current URL, and the earlier ones become back history.
        for (String url : urls) { shadowOf(activity.webView).pushEntryToHistory(url); }
    }

    @Test
    public void cleanHistoryGoUrlLoadsTheUrlWithNoWayBack() {
        // Two entries sit behind the target, so canGoBack stays false only if cleanHistoryGoUrl
        // really clears the history.
        visit(AFTER_MAIN, AFTER_MAIN + "?page=2");
        call("cleanHistoryGoUrl", MAIN, "");
        assertEquals(MAIN, activity.webView.getUrl());
        assertFalse(activity.webView.canGoBack());
    }

    @Test
    public void backOnTheMainUrlWarnsFirstAndExitsOnASecondPress() {
        // The first back press on the main URL only shows a toast; the test expects the second
        // press to finish the activity.
        call("setUrlMain", MAIN, "");
        visit(MAIN);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_backbutton_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheAfterMainUrlGoesToTheMainUrl() {
        call("setUrlMain", MAIN, "");
        call("setUrlAfterMain", AFTER_MAIN, "");
        // The current page is AFTER_MAIN with a query string, and back is still expected to jump
        // to MAIN and leave no history behind it.
        visit(MAIN, AFTER_MAIN + "?page=2");
        activity.onBackPressed();
        assertEquals(MAIN, activity.webView.getUrl());
        assertFalse(activity.webView.canGoBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backElsewhereWalksTheHistoryThenExits() {
        // No main URL is set, so back walks the history from AFTER_MAIN to MAIN; the test expects
        // the next press to finish rather than go back further.
        visit(MAIN, AFTER_MAIN);
        activity.onBackPressed();
        assertEquals(MAIN, activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceIdIsRandomWithoutAnAdvertisingIdAndKept() {
        String did = activity.deviceId;
        // With no advertising id, the id is 32 lowercase letters or digits, stored in the default
        // preferences under "did" and reused by the next start.
        assertTrue(did, did.matches("[a-z0-9]{32}"));
        assertEquals(did, PreferenceManager.getDefaultSharedPreferences(activity).getString("did", ""));
        MainActivity next = start();
        assertEquals(did, next.deviceId);
        assertTrue(shadowOf(next.webView).getLastLoadedUrl().contains("?did=" + did + "&"));
    }

    // 구글 플레이 서비스가 있는 폰처럼 광고 ID 를 준다
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        /**
         * Returns the same fixed advertising id, with limit ad tracking off, on every call, so the
         * derived device id can be predicted.
         */
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        }
    }

    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    public void deviceIdIsTheMd5OfTheAdvertisingIdAndThePageLoadsAtOnce() throws InterruptedException {
        // Clears the stored id from the @Before start, so the new activity must derive one from
        // the advertising id instead of reusing it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls with real sleeps of 20 ms, up to 250 rounds (about 5 s), and idles the looper each
        // round, because looper idling alone does not finish the page load; no 2 s start-screen
        // wait is needed here.
        for (int i = 0; i < 250 && shadowOf(next.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The expected value is the hex digest of the shadowed advertising id, sent as the did
        // query parameter.
        assertTrue(shadowOf(next.webView).getLastLoadedUrl().contains("?did=5756ae9022b2ea1e47d84fead75220c8&"));
    }

    @Test
    public void aNewWindowOpensItsLinkOutsideTheApp() {
        // The message carries a WebViewTransport; onCreateWindow must return true and put the
        // popup WebView into it.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(getMainLooper()), 0, transport);
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message));
        WebView popup = transport.getWebView();
        // The popup's client reports the link as handled and starts an ACTION_VIEW intent for it
        // rather than loading it in the app.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://link.example/x"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://link.example/x"), view.getData());
    }
}
