/*
 * Wraps a billing client so that every query and purchase reports back through one
 * BillingListener. The helper hands itself to the client as its purchase listener, so finished
 * purchases come back in onPurchasesUpdated as one onPurchaseFinished call per purchase. Each
 * BillingResult passes through isOk: code 0 lets the success callback run, and any other code
 * becomes onBillingError instead. The client is built but not connected here; the caller starts
 * setup, and BillingResultReceiver reports its outcome as onBillingReady.
 */
package lib.common.android.app.helper;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

// 구글플레이 결제 클라이언트를 만들고, 그 결과를 리스너(액티비티)에 전달한다
public class BillingHelper implements PurchasesUpdatedListener {
    public interface BillingListener {
        void onBillingReady();
        void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList);
        void onPurchaseFinished(Purchase purchaseResult);
        void onPurchasesRestored(List<PurchaseHistoryRecord> restoredPurchases);
        void onBillingError(int responseCode, Throwable error, String debugMessage);
    }

    // 결제 클라이언트 (연결은 사용하는 쪽에서 시작한다)
    public final BillingClient billingClient;
    final BillingListener listener;

    public BillingHelper(Activity activity, BillingListener listener) {
        this.listener = listener;
        this.billingClient = new BillingClient(activity, this);
    }

    // 상품 아이디들의 상품정보를 가져온다
    public void querySkuDetails(List<String> productIds, String type) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        if (isOk(billingClient.querySkuDetails(type, productIds, skuDetailsList))) { listener.onSkuDetailsLoaded(skuDetailsList); }
    }

    // 결제를 시작한다 - 끝난 결제는 onPurchasesUpdated(result, purchases) 로 들어온다
    public void purchase(Activity activity, SkuDetails skuDetails) {
        // Only a launch that fails to start is reported here; the outcome of the purchase itself
        // arrives later through onPurchasesUpdated.
        isOk(billingClient.launchBillingFlow(activity, skuDetails));
    }

    // 보유한 구매를 복구한다
    public void restorePurchases() {
        List<PurchaseHistoryRecord> purchases = new ArrayList<>();
        if (isOk(billingClient.queryPurchases("inapp", purchases))) { listener.onPurchasesRestored(purchases); }
    }

    // 결제 결과
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase goes to onBillingError; an OK result with a null list
        // produces no callback at all.
        if (isOk(result) && purchases != null) {
            for (Purchase purchase : purchases) { listener.onPurchaseFinished(purchase); }
        }
    }

    // 결과가 OK 가 아니면 오류를 리스너에 전달한다
    boolean isOk(BillingResult result) {
        // Example: response code 1 calls onBillingError(1, null, its debug message) and returns
        // false, so the caller skips its success callback.
        if (result.responseCode == 0) { return true; }
        listener.onBillingError(result.responseCode, null, result.debugMessage);
        return false;
    }
}
