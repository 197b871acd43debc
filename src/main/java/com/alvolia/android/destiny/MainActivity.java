/*
 * Hosts a web app in a WebView and connects it to Play in-app billing and the device. Startup runs
 * two paths at once: a background thread reads the advertising ID and calls loadMainPage, and a
 * 2-second delayed runnable swaps the splash view for the WebView and also calls loadMainPage,
 * whose deviceIdReady flag lets only the first call load. The page sends commands through the
 * "destiny" bridge, and those commands update mainUrl, afterMainUrl, productIds and the billing
 * helper. Billing callbacks answer the page by running buy_ok or restore_ok in it through
 * javascript: URLs whose arguments pass through jsString.
 */
package com.alvolia.android.destiny;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingLogLines;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.play_billing.BillingLogger;
import lib.common.android.app.helper.BillingHelper;
import lib.common.android.app.helper.BillingResultReceiver;
import lib.common.android.app.helper.MessageDialog;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements BillingHelper.BillingListener {
    /**
     * Base address that loadMainPage extends with the did, country and language query parameters.
     */
    public String apiUrl = "https://api.service.example:8443/index.php";
    public WebView webView;
    public final Handler mainHandler = new Handler();
    /**
     * Set by the page through setUrlMain; while empty, onBackPressed skips the press-twice-to-exit
     * check.
     */
    public String mainUrl = "";
    /**
     * Set by the page through setUrlAfterMain; a back press on a URL containing it jumps to
     * mainUrl.
     */
    public String afterMainUrl = "";
    /**
     * Starts at 0, so the first back press on the main page always falls outside the 2000 ms
     * window and only shows the toast.
     */
    public long lastBackPressTime = 0;
    public MessageDialog messageDialog;
    public String advertisingId = "";
    public String deviceId = "";
    /**
     * Set by the first loadMainPage call and never cleared, so later calls return at once.
     */
    public Boolean deviceIdReady = false;

    /**
     * Purchase tokens joined with "|" and passed to restore_ok.
     */
    public String restoredTokens = "";

    // 현재 구매 수행중인 상품 아이디
    public static String selectedProductId;
    // 현재 처리중인 페이로드
    public static String selectedPayload;

    // 시작화면을 일정시간 후에 닫고 웹뷰를 보여주기 위한 변수
    public LinearLayout webContainer;
    public LinearLayout startContainer;
    /**
     * Posted with a 2000 ms delay in onCreate and removed in onDestroy.
     */
    public Runnable showMainRunnable;
    public Handler delayHandler;

    public BillingHelper billingHelper;
    /**
     * Stays null until onSkuDetailsLoaded receives a non-null list; launchPurchase searches it by
     * SKU.
     */
    public List<SkuDetails> skuDetailsList;
    // 가져올 상품들 ID 를 입력받기위한 변수
    public ArrayList<String> productIds = new ArrayList<>();
    // ID 별 가격을 저장하는 변수
    public Map<String, String> productPrices = new HashMap<String, String>();

    @Override
    public void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList) {
        // A null list leaves both the previous details and the price map unchanged.
        if(skuDetailsList != null) {
            // 받은상품정보 전역변수에 설정
            this.skuDetailsList = skuDetailsList;
            // 상품의 현지화(국가별) 가격정보 구하여 변수에 저장
            for (SkuDetails skuDetails : skuDetailsList) {
                // 변수에 가격 설정
                this.productPrices.put(skuDetails.getSku(), skuDetails.parsedJson.optString("price"));
            }
        }
    }

    // 복구된 상품을 전달함에 있어서 Callback 설정
    @Override
    public void onPurchasesRestored(List<PurchaseHistoryRecord> restoredPurchases) {
        // Each record adds its "token" field, or "purchaseToken" when "token" is absent, so tokens
        // "aa" and "bb" become "aa|bb"; restore_ok is still called when the list is null.
        if(restoredPurchases != null) {
            for (PurchaseHistoryRecord purchase : restoredPurchases) {
                // 이미 토큰이 있으면 두개 이상이므로 | 를 더한다
                if(!this.restoredTokens.equals("")) { this.restoredTokens += "|"; }
                // 토큰 추가
                this.restoredTokens += (purchase.parsedJson.optString("token", purchase.parsedJson.optString("purchaseToken")));
            }
        }

        // Restore 함수 호출
        webView.post(new Runnable() { @Override public void run() { webView.loadUrl("javascript:restore_ok('" + jsString(restoredTokens) + "')"); } });
    }

    /**
     * Queries details for the IDs the page sent with setProduct; the results arrive in
     * onSkuDetailsLoaded.
     */
    @Override
    public void onBillingReady() {
        // 결제 가능하면 상품정보를 가져오도록 호출하는 함수
        billingHelper.querySkuDetails(productIds, "inapp");
    }

    /**
     * Product ID and payload come from the static fields set by the buyProduct command, not from
     * the purchase itself.
     */
    @Override
    public void onPurchaseFinished(Purchase purchaseResult) {
        // 토큰 문자열
        final String purchaseToken = purchaseResult.getPurchaseToken();
        // 주문번호
        final String orderId = TextUtils.isEmpty(purchaseResult.parsedJson.optString("orderId")) ? null : purchaseResult.parsedJson.optString("orderId");

        // A null orderId reaches jsString and becomes the text "null". The call is posted because
        // loadUrl must run on the WebView's thread.
        webView.post(new Runnable() { @Override public void run() { webView.loadUrl("javascript:buy_ok('" + jsString(selectedProductId) +"','" + jsString(orderId) + "','" + jsString(selectedPayload) + "','" + jsString(purchaseToken) + "')"); }});
    }

    // 자바스크립트 문자열 리터럴 안에 들어갈 값을 유니코드 이스케이프로 변환한다
    private static String jsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '|') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void onBillingError(int responseCode, Throwable error, String debugMessage) {
        String str = "";
        // An empty debug message falls back to the localized connection-failure text.
        if(debugMessage.equals("")) {
            // 구글플래이에 연결할 수 없습니다
            str = getResources().getString(R.string.msg_service_connect_fail);
        } else {
            str = debugMessage;
        }

        Toast.makeText(MainActivity.this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webContainer     = findViewById(R.id.lin_webview);
        startContainer   = findViewById(R.id.lin_start);
        webView          = findViewById(R.id.web_view);

        // 다른작업을 수행하기 전에 apk 광고ID를 구한다 - 그러나 실패해도 넘어간다
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure here skips loadMainPage, and the delayed showMainRunnable then
                    // loads the page with no advertising ID.
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();

                    // 웹페이지 로드 (MainPage 로드)
                    loadMainPage();
                } catch (Exception e) { }

            }
        }).start();


        // WebChromeClient 생성 (팝업 제어를 위함)
        webView.setWebChromeClient(new WebChromeClient() {  @Override public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) { WebView popupWebView = new WebView(view.getContext()); popupWebView.setWebViewClient(new WebViewClient() { @Override public boolean shouldOverrideUrlLoading(WebView view, String url) { Intent intent = new Intent(Intent.ACTION_VIEW); intent.setData(Uri.parse(url)); startActivity(intent); return true; } }); ((WebView.WebViewTransport)resultMsg.obj).setWebView(popupWebView); resultMsg.sendToTarget(); return true; } });

        // WebView 설정
        WebSettings set = webView.getSettings();
        // 이미지를 WEBVIEW에 맞게 크기 조절함(wideView 사용 시 잘 보여짐)
        set.setLoadWithOverviewMode(true);
        set.setUseWideViewPort(true);
        // 사용자가 화면 축소/확대 설정을 지원 (true/false 설정은 아래 setBuiltInZoomControls 설정과 연관됨)
        set.setSupportZoom(false);
        // 터치컨트롤 사용-컨트롤 설정, 누른 자리를 중심으로 보여주는 기능
        set.setBuiltInZoomControls(false);
        // 자바스크립트 작동
        set.setJavaScriptEnabled(true);
        // 캐시 사용 안함
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 멀티 윈도우 사용
        set.setSupportMultipleWindows(true);
        // 자바스크립트에서 새창 열기를 지원하도록 함
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        // 자바스크립트가 화면생성시 자바에서 받아서 가능하도록 함
        webView.addJavascriptInterface(new DestinyBridge(), "destiny");
        // 어떠한 버전에서도 하드웨어 가속 활성화되도록 함
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // 쿠키 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Popups get a fresh WebView whose first navigation is handed to an external app
            // through ACTION_VIEW and then cancelled, so new windows never render inside the app.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            // Before Lollipop, cookies are persisted through CookieSyncManager; onPause and
            // onResume stop and start its sync.
            CookieSyncManager.createInstance(this);
        }

        // WebView 클라이언트 생성 (페이지 로드 완료 시 쿠키를 동기화함)
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Flushes cookies after each page so that the session survives the process being
                // killed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }
        });


        // 생성할 runnable 값 메모리 할당
        this.showMainRunnable = new Runnable() {  @Override public void run() { loadMainPage(); startContainer.setVisibility(LinearLayout.GONE); webContainer.setVisibility(LinearLayout.VISIBLE); } };
        // delay 를 적용할 핸들러 생성
        this.delayHandler = new Handler();

        // 핸들러를 지정하고 2초 딜레이를 적용한다.
        this.delayHandler.postDelayed(this.showMainRunnable, 2000);
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable keeps it from loading a page into a destroyed activity.
        this.delayHandler.removeCallbacks(showMainRunnable);
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    public class DestinyBridge {
        /**
         * Exposed to page scripts as "destiny"; its methods run on the WebView's background thread
         * and not on the UI thread.
         */
        public DestinyBridge() {
        }

        @JavascriptInterface
        public String setProcessString(final String func, final String param1, final String param2) {
            // Only "getProcudePrice" is recognised, and it returns the localized price for SKU
            // param1; it returns null when no price has loaded for that SKU, and "" for any other
            // func.
            String returnValue = "";

            if(func.equals("getProcudePrice")) {
                returnValue = productPrices.get(param1);
            }

            return returnValue;
        }

        @SuppressWarnings("deprecation")
        @JavascriptInterface
        public void setProcess(final String func, final String param1, final String param2) {

            // Posts to the main thread because finish, toasts, dialogs, billing calls and WebView
            // calls need the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (func.equals("activityClose")) {
                        finish();
                    } else if (func.equals("toastMsg")) {
                        Toast.makeText(MainActivity.this, param1, Toast.LENGTH_LONG).show();
                    } else if (func.equals("buyProduct")) {
                        // Stored in static fields so that onPurchaseFinished can report which
                        // product and payload the purchase was for.
                        selectedProductId = param1;
                        selectedPayload   = param2;
                        // 결제 처리하기
                        launchPurchase();
                    } else if (func.equals("buyRestore")) {
                        billingHelper.restorePurchases();
                    } else if (func.equals("dialogMsg")) {
                        // Shows param2 and param1 in MessageDialog's argument order, with a
                        // localized done button that dismisses it.
                        messageDialog = new MessageDialog(MainActivity.this, param2, param1, getResources().getString(R.string.common_done), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismiss();
                            }
                        });
                        messageDialog.show();
                    } else if (func.equals("emailSend")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/Text");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.customer_email_subject));
                        // The body holds the deviceId so that a support mail can be matched to
                        // this install.
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.customer_email_id) + " : " + deviceId + "\n\n" + getResources().getString(R.string.customer_email_content) + " : ");
                        startActivity(intent);
                    } else if (func.equals("nameShare")) {
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, param1);
                        startActivity(Intent.createChooser(i, getResources().getString(R.string.msg_share_content)));
                    } else if (func.equals("cleanHistoryGoUrl")) {
                        // 웹뷰 히스토리를 삭제하고 웹뷰에 주소를 전달해서 페이지를 띄움
                        webView.clearHistory();
                        // Clearing the history first keeps back navigation from returning to pages
                        // before param1, although WebView applies the clear only after the current
                        // page.
                        webView.loadUrl(param1);
                    } else if (func.equals("setUrlMain")) {
                        // 뒤로가기 버튼을 눌렀을 시 2번 눌러 종료여부 체크를 위해 사용될 Url 전달
                        mainUrl = param1;
                    } else if (func.equals("setUrlAfterMain")) {
                        // 왼쪽화면 메인메뉴 URL에서 2번째 Level 화면 Url 이면 main Url 로 이동 시키기 위해 사용함.
                        afterMainUrl = param1;
                    } else if (func.equals("setProduct")) {
                        // 쉼표 구분자로 상품을 구분하여 어레이에 삽입한다.
                        productIds = new ArrayList<>();
                        // Each comma-separated part is kept as given, so "a,b" yields ["a","b"]
                        // and spaces are not trimmed.
                        for (String p : param1.split(",")) { productIds.add(p); }

                        // 구글플레이 결제 관련 변수를 생성하면서 리스너를 추가한다
                        billingHelper = new BillingHelper(MainActivity.this, MainActivity.this);
                        // 결제 서비스 연결을 시작하고 결과를 리시버에 전달한다
                        BillingResultReceiver receiver = new BillingResultReceiver(billingHelper);
                        // Each setProduct call builds a new helper and client, then connects it in
                        // place and reports the outcome to the receiver.
                        BillingClient client = billingHelper.billingClient;
                        BillingResult result;
                        if (client.isReady()) {
                            BillingLogger.info("BillingClient", "Service connection is valid. No need to re-initialize.");
                            client.logger.log(BillingLogLines.succeeded(6));
                            result = BillingResults.OK;
                        } else if (client.connectionState == 1) {
                            BillingLogger.warning("BillingClient", "Client is already in the process of connecting to billing service.");
                            client.logger.log(BillingLogLines.failed(37, 6, BillingResults.CLIENT_CONNECTING));
                            result = BillingResults.CLIENT_CONNECTING;
                        } else if (client.connectionState == 3) {
                            BillingLogger.warning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                            client.logger.log(BillingLogLines.failed(38, 6, BillingResults.SERVICE_DISCONNECTED));
                            result = BillingResults.SERVICE_DISCONNECTED;
                        } else {
                            client.connectionState = 1;
                            BillingLogger.info("BillingClient", "Starting in-app billing setup.");
                            client.serviceConnection = new BillingServiceConnection(client, receiver);
                            Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                            bindIntent.setPackage("com.android.vending");
                            // Looks for the Play Store billing service, and only a match whose
                            // package is the Play Store package is bound.
                            List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(bindIntent, 0);
                            // 서비스 정보가 없는 경우의 기본 오류 코드
                            int errorCode = 1;
                            if (services != null && !services.isEmpty()) {
                                ResolveInfo info = services.get(0);
                                ServiceInfo serviceInfo = info.serviceInfo;
                                if (serviceInfo != null) {
                                    String packageName = serviceInfo.packageName;
                                    String className = info.serviceInfo.name;
                                    if ("com.android.vending".equals(packageName) && className != null) {
                                        ComponentName component = new ComponentName(packageName, className);
                                        Intent serviceIntent = new Intent(bindIntent);
                                        serviceIntent.setComponent(component);
                                        serviceIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                        if (client.context.bindService(serviceIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                            BillingLogger.info("BillingClient", "Service was bonded successfully.");
                                            // Leaves this run without calling
                                            // onBillingSetupFinished, so the receiver is not
                                            // notified here on a successful bind.
                                            return;
                                        }
                                        BillingLogger.warning("BillingClient", "Connection to Billing service is blocked.");
                                        errorCode = 39;
                                    } else {
                                        BillingLogger.warning("BillingClient", "The device doesn't have valid Play Store.");
                                        errorCode = 40;
                                    }
                                }
                            } else {
                                // No service found; the logs give 41 for that case, 40 for a
                                // service from another package and 39 for a refused bind. The
                                // starting value 1 remains only when the match has no serviceInfo.
                                errorCode = 41;
                            }
                            // Every failure resets the state to 0, so a later setProduct can try
                            // again.
                            client.connectionState = 0;
                            BillingLogger.info("BillingClient", "Billing service unavailable on device.");
                            client.logger.log(BillingLogLines.failed(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
                            result = BillingResults.BILLING_UNAVAILABLE;
                        }
                        // Every path except a successful bind passes its result to the receiver
                        // here.
                        receiver.onBillingSetupFinished(result);
                    }
                }
            });
        }
    }

    // 결제 요청 수행부분
    public void launchPurchase() {
        // 선택한 상품 아이디에 해당하는 상품정보를 찾는다
        SkuDetails selectedSkuDetail = null;
        // When several entries share the SKU, the last match is used.
        for (SkuDetails skuDetails : this.skuDetailsList) {
            if (this.selectedProductId.equals(skuDetails.getSku())) {
                selectedSkuDetail = skuDetails;
            }
        }
        // 에러가 확인되면 에러 알림하도록 한다.
        if (selectedSkuDetail == null) {
            // An ID with no loaded details shows the connection-failure toast and does not start a
            // purchase.
            Toast.makeText(MainActivity.this, R.string.msg_service_connect_fail, Toast.LENGTH_LONG).show();
            return;
        }

        billingHelper.purchase(this, selectedSkuDetail);
    }

    // 웹에 메인 페이지 로드함수 - 동시 2번 로드되지 않도록 deviceIdReady 값 사용
    public synchronized void loadMainPage() {
        // Synchronized together with the flag, so the advertising-ID thread and showMainRunnable
        // cannot both load the page.
        if(this.deviceIdReady) { return; } else { this.deviceIdReady = true; }

        // A stored ID is reused, so the ID stays the same across launches once it has been saved.
        this.deviceId = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("did", "");
        if (this.deviceId.equals("")) {
            // 광고ID 가 있으면 광고 ID 를 MD5 처리해어 소문자로 만든다
            if(this.advertisingId.equals("")) {
                // 임의의 문자열 생성
                SecureRandom rnd =new SecureRandom();
                StringBuffer buf =new StringBuffer();
                for(int i = 0 ; i < 32 ; i++){
                    // Builds 32 characters, each from 36 choices, when there is no advertising ID.
                    buf.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(rnd.nextInt(36)));
                }
                this.deviceId = buf.toString();
            } else {
                String str = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(this.advertisingId.getBytes("UTF-8"));
                    byte[] digestBytes = digest.digest();
                    StringBuffer sbuffer = new StringBuffer();

                    for (int i = 0; i < digestBytes.length; i++) {
                        // Adding 0x100 forces three hex digits and substring(1) drops the leading
                        // "1", which pads each byte to two digits: byte 0x0a gives "10a", then
                        // "0a"; 16 MD5 bytes give 32 characters.
                        sbuffer.append(Integer.toString((digestBytes[i] & 0xff) + 0x100, 16).substring(1));
                    }

                    str = sbuffer.toString();
                } catch (Exception e) {
                }
                // Integer.toString already gives lowercase hex, so this call only keeps the stated
                // form.
                this.deviceId = str.toLowerCase();
            }

            // 새로만든 디바이스ID 를 앱에 저장한다 ( 저장 시 get() 함수 대신 put()을 사용한다 )
            SharedPreferences.Editor appDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            appDefaultPreferences.putString("did", this.deviceId);
            // apply writes in the background; the field already holds the value for the load
            // below.
            appDefaultPreferences.apply();
        }

        // 웹페이지 로드
        final String fullAPIURL = this.apiUrl + "?did=" + this.deviceId + "&country=" + Locale.getDefault().getCountry().toLowerCase() + "&language=" + Locale.getDefault().getLanguage().toLowerCase();
        // A default locale of Korean in Korea adds "&country=kr&language=ko". The call is posted
        // because this method may run on the advertising-ID thread.
        webView.post(new Runnable() { @Override public void run() { webView.loadUrl(fullAPIURL); } });
    }

    @Override
    public void onBackPressed() {
        boolean isback = false;

        // Any exception, such as from getUrl returning null before a page has loaded, falls back
        // to the default back behavior.
        try {
            // 메인 페이지에서 back 버튼 클릭시
            if(webView.getUrl().contains(this.mainUrl) && !this.mainUrl.equals("")) {
                // 현재 시간을 msec 으로 구한다.
                long now = System.currentTimeMillis();
                // 현재시간에서 lastBackPressTime 시간을 빼준다
                long gap = now - this.lastBackPressTime;

                // 두번째 클릭이 2초이내가 아닌 경우는 처음 클릭으로 작동한다...
                if(gap >= 0 && gap <= 2000) {
                    // 두번째 클릭이면 앱을 종료한다
                    isback = true;
                } else {
                    // With a first press at 10000 ms and a second at 11500 ms, the gap is 1500, so
                    // the second press exits; a press after 12000 ms restarts the window.
                    this.lastBackPressTime = now;

                    // 앱이 종료된다는 메시지를 출력하고 onBackPressed 호출을 무시한다
                    Toast.makeText(MainActivity.this, R.string.msg_backbutton_app_exit, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (webView.getUrl().contains(this.afterMainUrl) && !this.afterMainUrl.equals("")) {
                // 현재 화면이 두번째 화면 레벨이면 m1 페이지(메인페이지)로 간다
                webView.clearHistory();
                // Clears the history so that the next back press finds no earlier pages.
                webView.loadUrl(this.mainUrl);
                return;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return;
            } else {
                // Nothing is left in the WebView's history, so the activity's default back
                // handling runs.
                isback = true;
            }

            if (isback) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Needed only before Lollipop, when CookieSyncManager syncs cookies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { CookieSyncManager.getInstance().stopSync(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { CookieSyncManager.getInstance().startSync(); }
    }

}
