package com.alvolia.android.destiny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final Pattern BUY_OK = Pattern.compile("javascript:buy_ok\\('(\\w+)','(GPA\\.\\d+)','(.*)','([0-9a-f-]{36})'\\)");
    private MainActivity activity;
    private MainActivity.DestinyBridge destiny;

    @Before
    public void startWithAnEmptyStore() {
        BillingClient.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        destiny = (MainActivity.DestinyBridge) shadowOf(activity.webView).getJavascriptInterface("destiny");
    }

    private void call(String func, String param1, String param2) {
        destiny.setProcess(func, param1, param2);
        shadowOf(getMainLooper()).idle();
    }

    // 폰처럼 플레이스토어의 결제 서비스를 설치하고, 상점에 상품 두개를 넣은 뒤 setProduct 를 호출한다
    private void setProductsWithPlayStore() {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        BillingClient.addProduct("p1", "₩1,200");
        BillingClient.addProduct("p2", "₩3,300");
        call("setProduct", "p1,p2", "");
    }

    private Matcher buy(String productId, String payload) {
        call("buyProduct", productId, payload);
        Matcher buyOk = BUY_OK.matcher(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(buyOk.matches());
        return buyOk;
    }

    @Test
    public void withoutThePlayStoreSetProductShowsTheErrorToast() {
        BillingClient.addProduct("p1", "₩1,200");
        call("setProduct", "p1", "");
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertNull(destiny.setProcessString("getProcudePrice", "p1", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setProductLoadsEachPrice() {
        setProductsWithPlayStore();
        assertEquals("₩1,200", destiny.setProcessString("getProcudePrice", "p1", ""));
        assertEquals("₩3,300", destiny.setProcessString("getProcudePrice", "p2", ""));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void buyingAnUnpaidProductShowsTheErrorToastAndAPaidOneCallsBuyOk() {
        setProductsWithPlayStore();
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        call("buyProduct", "p1", "payload");
        assertEquals(activity.getString(R.string.msg_service_connect_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());

        BillingClient.markPaid("p2");
        Matcher buyOk = buy("p2", "it's #2");
        assertEquals("p2", buyOk.group(1));
        assertEquals("it\\u0027s\\u0020\\u00232", buyOk.group(3));
    }

    @Test
    public void buyRestoreSendsTheOwnedTokensJoined() {
        setProductsWithPlayStore();
        BillingClient.markPaid("p1");
        BillingClient.markPaid("p2");
        String first = buy("p1", "a").group(4);
        String second = buy("p2", "b").group(4);
        assertFalse(first.equals(second));
        call("buyRestore", "", "");
        assertEquals("javascript:restore_ok('" + first + "|" + second + "')", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
