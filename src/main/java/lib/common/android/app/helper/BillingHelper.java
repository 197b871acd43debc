package lib.common.android.app.helper;

import android.app.Activity;

import e.a.a.a.e_2;
import e.a.a.a.h_2;
import e.a.a.a.k_2;
import e.a.a.a.l;
import e.a.a.a.m;
import e.a.a.a.o;

import java.util.ArrayList;
import java.util.List;

// 구글플레이 결제 클라이언트를 만들고, 그 결과를 리스너(액티비티)에 전달한다
public class BillingHelper implements m {
    public interface BillingListener {
        void onBillingReady();
        void onSkuDetailsLoaded(List<o> skuDetailsList);
        void onPurchaseFinished(k_2 purchaseResult);
        void onPurchasesRestored(List<l> restoredPurchases);
        void onBillingError(int responseCode, Throwable error, String debugMessage);
    }

    // 결제 클라이언트 (연결은 사용하는 쪽에서 시작한다)
    public final e_2 billingClient;
    final BillingListener listener;

    public BillingHelper(Activity activity, BillingListener listener) {
        this.listener = listener;
        this.billingClient = new e_2(activity, this);
    }

    // 상품 아이디들의 상품정보를 가져온다
    public void querySkuDetails(List<String> productIds, String type) {
        List<o> skuDetailsList = new ArrayList<>();
        if (isOk(billingClient.a(type, productIds, skuDetailsList))) { listener.onSkuDetailsLoaded(skuDetailsList); }
    }

    // 결제를 시작한다 - 끝난 결제는 a(result, purchases) 로 들어온다
    public void purchase(Activity activity, o skuDetails) {
        isOk(billingClient.a(activity, skuDetails));
    }

    // 보유한 구매를 복구한다
    public void restorePurchases() {
        List<l> purchases = new ArrayList<>();
        if (isOk(billingClient.b("inapp", purchases))) { listener.onPurchasesRestored(purchases); }
    }

    // 결제 결과
    @Override
    public void a(h_2 result, List<k_2> purchases) {
        if (isOk(result) && purchases != null) {
            for (k_2 purchase : purchases) { listener.onPurchaseFinished(purchase); }
        }
    }

    // 결과가 OK 가 아니면 오류를 리스너에 전달한다
    boolean isOk(h_2 result) {
        if (result.a == 0) { return true; }
        listener.onBillingError(result.a, null, result.b);
        return false;
    }
}
