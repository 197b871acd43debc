package lib.common.android.app.helper;

import e.a.a.a.b;
import e.a.a.a.h_2;

// 결제 서비스 연결 결과를 받아 BillingHelper 의 리스너에 전달한다
public class BillingResultReceiver implements b {
    private final BillingHelper billingHelper;

    public BillingResultReceiver(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
    }

    @Override
    public void a(h_2 result) {
        if (billingHelper.isOk(result)) { billingHelper.listener.onBillingReady(); }
    }
}
