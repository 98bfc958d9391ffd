/*
 * Drives an in-app purchase or a restore against the Play Store billing service for one activity.
 * startConnection must run first: it creates the client with this object as purchase listener, and
 * connectToPlayStore then binds the service and reports setup through e. A successful setup either
 * checks existing purchases (restoreMode) or queries one SKU, whose reply reaches
 * onSkuDetailsResponse through SkuDetailsForwarder and starts the purchase flow. Purchase updates
 * arrive in f, which acknowledges new purchases, and outcomes reach the view only through
 * UpgradeView casts.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import d.b.a.a.b0;
import d.b.a.a.c0;
import d.b.a.a.f0;
import d.b.a.a.i;
import d.b.a.a.j;
import d.b.a.a.k;
import d.b.a.a.q;
import d.b.a.a.r;
import d.b.a.a.s;
import d.b.a.a.t;
import d.b.a.a.u;
import d.b.a.a.v;
import d.b.a.a.w;
import d.b.a.a.x;
import d.b.a.a.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.cybetro.sleepsounds.activity.UpgradeView;

public class BillingManager implements k, d.b.a.a.e_2 {

    /**
     * Declares no methods; every call site casts upgradeView to UpgradeView, so any other
     * implementation throws ClassCastException on its first result.
     */
    public interface UpgradeCallback {
    }

    public UpgradeCallback upgradeView;
    public Activity activity;
    /**
     * Set only by startConnection; every method here dereferences it, so calling them earlier
     * throws a NullPointerException.
     */
    public d.b.a.a.c_2 billingClient;
    public boolean restoreMode = false;

    public BillingManager(final Activity activity, final UpgradeCallback upgradeView, final boolean restoreMode) {
        this.activity = activity;
        this.upgradeView = upgradeView;
        this.restoreMode = restoreMode;
    }

    /**
     * Only logs the outcome, with code 0 treated as success. It is static so consume_in can pass
     * it as a method reference and also call it directly for failures.
     */
    public static void onConsumeResponse(d.b.a.a.g_2 billingResult, String purchaseToken) {
        if (billingResult.a == 0) {
            Log.d("hihi", "Consumed the old purchase that hasn't already been acknowledged");
        } else {
            Log.d("hihi", String.format("Error consume the old purchase that hasn't already been acknowledged -> %s", billingResult.a));
        }
    }

    /**
     * Xử lý các giao dịch mua thất bại
     * @return true nếu tìm thấy giao dịch đã được xác nhận
     */
    public final boolean consumeOldPurchases() {
        // Đoạn code này tìm tất cả các giao dịch mua mà thiết bị chưa xác nhận.
        // Nó sẽ giải quyết tất cả các giao dịch mua và gọi onConsumeResponse
        // khi xử lý xong.
        // Chú ý 2:, nếu thiết bị có chứa 2 hoặc nhiều giao dịch cần được xử lý,
        // onConsumeResponse sẽ được gọi cho từng giao dịch.
        d.b.a.a.d_2 client = (d.b.a.a.d_2) billingClient;
        j.a_2 consumePurchase;
        if (!client.a()) {
            consumePurchase = new j.a_2(r.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            d.f.b.b.g.h.a_2.g("BillingClient", "Please provide a valid SKU type.");
            consumePurchase = new j.a_2(r.f, null);
        } else {
            // Waits at most 5000 ms, blocking the calling thread; a timeout or cancellation yields
            // r.m, any other exception r.j.
            Future future = client.e(new f0(client, "inapp"), 5000L, null, client.c);
            try {
                consumePurchase = (j.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                consumePurchase = new j.a_2(r.m, null);
            } catch (Exception e) {
                consumePurchase = new j.a_2(r.j, null);
            }
        }
        // Purchases are examined only when the query result code is 0; otherwise the method
        // returns false.
        if (consumePurchase.b.a == 0) {
            final List<j> purchases = consumePurchase.a;
            if (purchases != null) {
                for (j purchase : purchases) {
                    // A purchase without an acknowledged field counts as acknowledged, and the
                    // first acknowledged one returns true at once, so later purchases are not
                    // examined.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        int i;
                        // A purchaseState of 4 maps to 2 and is left alone; any other state,
                        // including a missing one that defaults to 1, is consumed. Example:
                        // [unacknowledged with state 0, acknowledged] consumes the first, then
                        // returns true.
                        if (purchase.c.optInt("purchaseState", 1) == 4) {
                            i = 2;
                        } else {
                            i = 1;
                        }

                        if (i != 2) {
                            consume_in(Collections.singletonList(purchase));
                        }
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Consumes each purchase in turn and reports every outcome to onConsumeResponse; a null token
     * throws and leaves the remaining purchases unprocessed.
     */
    private void consume_in(List<j> purchases) {
        for (j purchase : purchases) {
            String purchaseToken = purchase.a();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            d.b.a.a.h_2 consumeParams = new d.b.a.a.h_2();
            consumeParams.a = purchaseToken;

            i onConsumeListener = BillingManager::onConsumeResponse;
            d.b.a.a.d_2 client = (d.b.a.a.d_2) billingClient;
            // When the client is not ready, r.l is reported for this token and the loop moves on
            // without submitting.
            if (!client.a()) {
                onConsumeResponse(r.l, consumeParams.a);
                continue;
            }
            // Submits the consume task with a 30000 ms timeout and b0 as the timeout handler; if
            // submission returns null, the client's current result from d() is reported at once.
            if (client.e(new x(client, consumeParams, onConsumeListener), 30000L,
                    new b0(onConsumeListener, consumeParams), client.b()) == null) {
                onConsumeResponse(client.d(), consumeParams.a);
            }
        }
    }

    /**
     * Only a 0 result tells the view; any other result is dropped silently.
     */
    public void onAcknowledgeResponse(final d.b.a.a.g_2 billingResult) {
        if (billingResult.a == 0) {
            ((UpgradeView) upgradeView).showPurchaseResult(true);
        }
    }

    /**
     * Launches the purchase flow only for a non-null result with code 0 and a non-null list;
     * anything else is ignored.
     */
    public void onSkuDetailsResponse(final d.b.a.a.g_2 billingResult, final List list) {
        if (billingResult != null && billingResult.a == 0) {
            if (list != null) {
                ((UpgradeView) upgradeView).launchPurchaseFlow(list);
            }
        }
    }

    /**
     * Setup callback, also called directly by connectToPlayStore. Code 0 starts the restore or the
     * SKU query; any other result reaches the view only in restoreMode, as false.
     */
    @Override
    public void e(d.b.a.a.g_2 billingResult) {
        if (billingResult != null && billingResult.a == 0) {
            List<String> purchaseItem = new ArrayList<>();
            purchaseItem.add("sleepsound.9dollars");
            if (restoreMode) {
                boolean hasRestore = consumeOldPurchases();
                ((UpgradeView) upgradeView).showPurchaseResult(hasRestore);
            } else {
                ArrayList<String> skuList = new ArrayList<>(purchaseItem);
                SkuDetailsForwarder skuDetailsListener = new SkuDetailsForwarder(this);
                d.b.a.a.d_2 client = (d.b.a.a.d_2) billingClient;
                // Each early failure goes through the forwarder with a null list, so
                // onSkuDetailsResponse ignores it.
                if (!client.a()) {
                    skuDetailsListener.a(r.l, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    d.f.b.b.g.h.a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    skuDetailsListener.a(r.f, null);
                } else {
                    ArrayList<s> skuParams = new ArrayList<>();
                    // An empty SKU throws before anything is submitted.
                    for (String sku : skuList) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new s(sku));
                    }
                    if (client.e(new z(client, "inapp", skuParams, skuDetailsListener), 30000L,
                            new c0(skuDetailsListener), client.b()) == null) {
                        skuDetailsListener.a(client.d(), null);
                    }
                }
            }
        } else if (restoreMode) {
            ((UpgradeView) upgradeView).showPurchaseResult(false);
        }

    }

    /**
     * Purchase-update callback. A null result is ignored, and codes other than 1, 7 and 0 fall
     * through the switch with no action.
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public void f(d.b.a.a.g_2 billingResult, List<j> purchases) {
        if (billingResult == null) {
            return;
        }
        switch (billingResult.a) {
            case 1:
                Log.d("hihi", "onPurchasesUpdated() user canceled");

                break;
            case 7:
                // Code 7 reuses the restore check: the view shows success only if an acknowledged
                // purchase is found.
                boolean hasRestore = consumeOldPurchases();
                ((UpgradeView) upgradeView).showPurchaseResult(hasRestore);
                break;
            case 0:
                if (purchases != null) {
                    for (j purchase : purchases) {
                        // An acknowledged purchase shows success at once; an unacknowledged one
                        // shows success only when onAcknowledgeResponse gets 0. With several
                        // purchases the view may be told more than once.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            String purchaseToken = purchase.a();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            d.b.a.a.a_2 acknowledgePurchase = new d.b.a.a.a_2();
                            acknowledgePurchase.a = purchaseToken;
                            AcknowledgeForwarder acknowledgeListener = new AcknowledgeForwarder(this);
                            d.b.a.a.d_2 client = (d.b.a.a.d_2) billingClient;
                            // Checks run in order: client ready, non-empty token, then client.l;
                            // each failing check hands a preset result to onAcknowledgeResponse
                            // instead of submitting.
                            if (!client.a()) {
                                acknowledgeListener.billingManager.onAcknowledgeResponse(r.l);
                            } else if (TextUtils.isEmpty(acknowledgePurchase.a)) {
                                d.f.b.b.g.h.a_2.g("BillingClient", "Please provide a valid purchase token.");
                                acknowledgeListener.billingManager.onAcknowledgeResponse(r.i);
                            } else if (!client.l) {
                                acknowledgeListener.billingManager.onAcknowledgeResponse(r.b);
                            } else if (client.e(new w(client, acknowledgePurchase, acknowledgeListener), 30000L,
                                    new v(acknowledgeListener), client.b()) == null) {
                                acknowledgeListener.billingManager.onAcknowledgeResponse(client.d());
                            }
                        } else {
                            ((UpgradeView) upgradeView).showPurchaseResult(true);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Throws when activity is null; otherwise replaces billingClient with a new client that
     * reports purchase updates to f here, then connects.
     */
    public void startConnection() {
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new d.b.a.a.d_2(null, true, activity,
                this);

        connectToPlayStore();
    }

    /**
     * Client state a is 1 while connecting and 3 once closed, as the log messages state; 0 is
     * restored after a failed bind.
     */
    public final void connectToPlayStore() {
        d.b.a.a.d_2 client = (d.b.a.a.d_2) billingClient;
        if (client.a()) {
            d.f.b.b.g.h.a_2.f("BillingClient", "Service connection is valid. No need to re-initialize.");
            e(r.k);
        } else if (client.a == 1) {
            d.f.b.b.g.h.a_2.g("BillingClient", "Client is already in the process of connecting to billing service.");
            e(r.d);
        } else if (client.a == 3) {
            d.f.b.b.g.h.a_2.g("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            e(r.l);
        } else {
            // Marks the client as connecting before registering and binding, so a repeated call in
            // the meantime takes the state 1 branch.
            client.a = 1;
            // Đăng ký receiver nhận cập nhật giao dịch
            u broadcastManager = client.d_5;
            t purchasesReceiver = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // Flag b keeps the receiver from being registered twice across reconnect attempts.
            if (!purchasesReceiver.b) {
                context.registerReceiver(purchasesReceiver.c.b, filter);
                purchasesReceiver.b = true;
            }
            d.f.b.b.g.h.a_2.f("BillingClient", "Starting in-app billing setup.");
            // Kết nối tới dịch vụ thanh toán của Play Store
            client.g = new q(client, this);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first service answering the bind action in com.android.vending is used, and
            // it must belong to that package with a non-null class name.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns without
                        // calling e here.
                        if (client.e.bindService(serviceIntent, client.g, 1)) {
                            d.f.b.b.g.h.a_2.f("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        d.f.b.b.g.h.a_2.g("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        d.f.b.b.g.h.a_2.g("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failed path above ends here: state returns to 0 so a later call can retry, and
            // e receives r.c.
            client.a = 0;
            d.f.b.b.g.h.a_2.f("BillingClient", "Billing service unavailable on device.");
            e(r.c);
        }
    }
}
