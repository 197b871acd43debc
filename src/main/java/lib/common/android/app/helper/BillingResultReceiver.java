/*
 * Turns the end of billing setup into a listener call: code 0 fires onBillingReady, and any other
 * code goes to onBillingError through the helper's package-private isOk and listener, which ties
 * this class to the helper's package.
 */
package lib.common.android.app.helper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

// 결제 서비스 연결 결과를 받아 BillingHelper 의 리스너에 전달한다
public class BillingResultReceiver implements BillingClientStateListener {
    private final BillingHelper billingHelper;

    public BillingResultReceiver(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (billingHelper.isOk(result)) { billingHelper.listener.onBillingReady(); }
    }
}
