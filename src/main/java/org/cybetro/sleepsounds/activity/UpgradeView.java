/*
 * Offers an upgrade purchase. The buy and restore buttons both call
 * BillingManager.startConnection, and this activity is passed to the BillingManager constructor.
 * showPurchaseResult stores an is_purchased flag in the RAIN_SOUNDS preferences and shows a
 * non-cancelable dialog, or toasts a failure. launchPurchaseFlow takes the first SkuDetails and
 * fills BillingFlowParams. It checks the helper's client for readiness and feature flags, builds a
 * Bundle of request extras, and waits up to five seconds for a buy-intent Bundle. It then starts
 * ProxyBillingActivity from the helper's activity with the returned PendingIntent. Each early
 * failure hands an r constant or a BillingResult to clientImpl.c and returns.
 */
package org.cybetro.sleepsounds.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProxyBillingActivity;

import d.b.a.a.BillingClient;
import d.b.a.a.BillingClientImpl;
import d.b.a.a.BillingFlowParams;
import d.b.a.a.BillingResult;
import d.b.a.a.SkuDetails;
import d.b.a.a.e0;
import d.b.a.a.r;
import d.b.a.a.y;

import common.util.AppUtils;
import d.f.b.b.g.h.a_2;

import app.billing.BillingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.cybetro.sleepsounds.R;

public class UpgradeView extends AppCompatActivity implements BillingManager.UpgradeCallback {
    /**
     * Created in onCreate. launchPurchaseFlow reads its billingClient and activity fields and
     * casts the client to BillingClientImpl, so any other client type fails with
     * ClassCastException.
     */
    public BillingManager billingHelper;
    /**
     * Used only as the parent when inflating the dialog layout, with attachToRoot false, so the
     * layout gets matching parameters but is not added to it.
     */
    public ViewGroup containerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(UpgradeView.this);
        setContentView(R.layout.upgrade_2);
        billingHelper = new BillingManager(UpgradeView.this,this, false);
        findViewById(R.id.close).setOnClickListener(view -> finish());
        containerView = (ViewGroup)findViewById(R.id.container);
        // Buy and restore make the same call; what follows once the connection starts is decided
        // inside BillingManager.
        findViewById(R.id.buyNow).setOnClickListener(view -> billingHelper.startConnection());
        TextView restore = (TextView)findViewById(R.id.restore);
        restore.setPaintFlags(restore.getPaintFlags()  | Paint.UNDERLINE_TEXT_FLAG);
        restore.setOnClickListener(view -> billingHelper.startConnection());
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    /**
     * On success the flag is saved with apply, which updates the in-memory preferences at once and
     * writes to disk in the background. Any exception inside the block is caught with no action,
     * so the flag can be saved even when the dialog never appears. On failure only a short toast
     * is shown.
     */
    public void showPurchaseResult(boolean isSuccess) {
        if(isSuccess) {
            try{
                SharedPreferences sharedPreferences = Objects.requireNonNull(getApplicationContext())
                        .getSharedPreferences("RAIN_SOUNDS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_purchased", true);
                editor.apply();

                final View dialogView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.congratunation, containerView, false);

                final AlertDialog.Builder builder = new AlertDialog.Builder(UpgradeView.this);
                // With cancel disabled, back presses and outside touches do not close the dialog,
                // leaving the oki button as the only exit, and that button also finishes the
                // activity.
                builder.setCancelable(false);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();

                dialogView.findViewById(R.id.oki).setOnClickListener(v -> {
                    alertDialog.dismiss();
                    finish();
                });

                Window window = alertDialog.getWindow();
                // A transparent window background lets only the inflated layout's own shapes show.
                // requireNonNull throws if the dialog has no window, and the catch below absorbs
                // that.
                Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
            catch (Exception e){

            }
        }
        else
            Toast.makeText(getApplicationContext(), "Fail!", Toast.LENGTH_SHORT).show();
    }

    public void launchPurchaseFlow(List<SkuDetails> skuDetailsList) {
        // An empty list shows a toast and returns before the billing client is touched.
        if (skuDetailsList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Fail to purcharse", Toast.LENGTH_LONG).show();
            return;
        }
        BillingManager helper = this.billingHelper;
        // Only the first SkuDetails is used; any others in the list are ignored.
        SkuDetails skuDetails = skuDetailsList.get(0);

        // Build and validate the billing flow parameters for the first SKU
        ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        // The list must be non-empty with no null entries. With several SKUs, each type and each
        // c() value must equal the first one's, except where either side is play_pass_subs.
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size = skuList.size();
        for (int i = 0; i < size; i++) {
            if (skuList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuList.size() > 1) {
            SkuDetails first = skuList.get(0);
            String type = first.getType();
            int typeCount = skuList.size();
            for (int i = 0; i < typeCount; i++) {
                SkuDetails other = skuList.get(i);
                if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !type.equals(other.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            int packageCount = skuList.size();
            for (int i = 0; i < packageCount; i++) {
                SkuDetails other = skuList.get(i);
                if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !packageName.equals(other.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        // Later code sends e as prorationMode, b as accountId, c as oldSkuPurchaseToken and g as
        // vr. With the values set here, only a can make the extra-params check below require
        // support; a is true when the first SKU's c() is non-empty.
        BillingFlowParams params = new BillingFlowParams();
        params.a = !skuList.get(0).c().isEmpty();
        params.b = null;
        params.d = null;
        params.c = null;
        params.e = 0;
        params.f = skuList;
        params.g = false;

        BillingClient client = helper.billingClient;
        Activity activity = helper.activity;
        BillingClientImpl clientImpl = (BillingClientImpl) client;
        // If the client is not ready, r.l goes to clientImpl.c and no buy intent is requested.
        if (!clientImpl.isReady()) {
            clientImpl.c(r.l);
            return;
        }
        ArrayList<SkuDetails> skus = new ArrayList<>();
        skus.addAll(params.f);
        SkuDetails firstSku = skus.get(0);
        String skuType = firstSku.getType();
        // Three gates are checked in order and the first failure wins: a subs SKU needs h, any
        // extra parameter needs k, and more than one SKU needs p. Each failure passes its own r
        // constant to clientImpl.c and skips the request.
        if (skuType.equals("subs") && !clientImpl.h) {
            a_2.g("BillingClient", "Current client doesn't support subscriptions.");
            clientImpl.c(r.n);
        } else if ((params.g || params.b != null || params.d != null || params.e != 0 || params.a) && !clientImpl.k) {
            a_2.g("BillingClient", "Current client doesn't support extra params for buy intent.");
            clientImpl.c(r.g);
        } else if (skus.size() > 1 && !clientImpl.p) {
            a_2.g("BillingClient", "Current client doesn't support multi-item purchases.");
            clientImpl.c(r.o);
        } else {
            // Joins String.valueOf of each SKU with comma separators, so two SKUs give "A, B". The
            // result appears only in the a_2 calls.
            String skuNames = "";
            for (int i = 0; i < skus.size(); i++) {
                skuNames = skuNames + String.valueOf(skus.get(i));
                if (i < skus.size() - 1) {
                    skuNames = skuNames.concat(", ");
                }
            }
            a_2.f("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);

            Future<?> future;
            // When k is set, the e0 task gets apiVersion, params and the extras Bundle; otherwise
            // the y task gets only the SKU and its type. Both branches produce the Future awaited
            // below.
            if (clientImpl.k) {
                boolean pendingPurchasesSupported = clientImpl.l;
                boolean pendingPurchasesEnabled = clientImpl.q;
                String libraryVersion = clientImpl.b;
                // playBillingLibraryVersion is always sent. Each other key below is added only
                // when its source is non-empty, non-zero or true.
                Bundle extraParams = new Bundle();
                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                int prorationMode = params.e;
                if (prorationMode != 0) {
                    extraParams.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty(params.b)) {
                    extraParams.putString("accountId", params.b);
                }
                if (!TextUtils.isEmpty(params.d)) {
                    extraParams.putString("obfuscatedProfileId", params.d);
                }
                if (params.g) {
                    extraParams.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putStringArrayList("skusToReplace",
                            new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(params.c)) {
                    extraParams.putString("oldSkuPurchaseToken", params.c);
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("paymentsPurchaseParams", null);
                }
                // Pending purchases are enabled only when both l and q are true.
                if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }
                // These per-SKU lists are index-aligned with skus: every SKU appends an entry even
                // when it is empty, and the has flags decide whether a list is sent at all. For
                // two SKUs where only the second has offer_id "x", SKU_OFFER_ID_LIST is ["", "x"].
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                int skuCount = skus.size();
                boolean hasOfferIdToken = false;
                boolean hasOfferId = false;
                boolean hasOfferType = false;
                boolean hasSerializedDocId = false;
                for (int i = 0; i < skuCount; i++) {
                    SkuDetails sku = skus.get(i);
                    // Unlike the lists below, skuDetailsTokens skips empty tokens, so its
                    // positions need not match the SKU order.
                    if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                    }
                    // offer_id_token comes from re-parsing the raw JSON string a, and it stays
                    // empty if parsing fails. The other fields come from b through optString and
                    // optInt, which yield an empty string or 0 for missing keys.
                    String originalJson = sku.a;
                    String offerIdToken = "";
                    try {
                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                    } catch (JSONException ignored) {
                        // the offer id token stays empty
                    }
                    String offerId = sku.b.optString("offer_id");
                    int offerType = sku.b.optInt("offer_type");
                    String serializedDocId = sku.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferId |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferType |= offerType != 0;
                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (hasOfferIdToken) {
                    // Offer id tokens need n. Without it, r.h goes to clientImpl.c and the method
                    // returns before any request is sent.
                    if (!clientImpl.n) {
                        clientImpl.c(r.h);
                        return;
                    }
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferId) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferType) {
                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocId) {
                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstSku.c())) {
                    extraParams.putString("skuPackageName", firstSku.c());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("accountName", null);
                }
                // The first SKU travels as the main item of the task. SKUs from index 1 onward go
                // into additionalSkus and additionalSkuTypes at matching positions.
                if (skus.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                    for (int i = 1; i < skus.size(); i++) {
                        additionalSkus.add(skus.get(i).getSku());
                        additionalSkuTypes.add(skus.get(i).getType());
                    }
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
                // PROXY_PACKAGE is read from the intent of the helper's activity. When that
                // package cannot be found, the text "package not found" is sent as its version.
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                    extraParams.putString("proxyPackage", proxyPackage);
                    try {
                        extraParams.putString("proxyPackageVersion",
                                clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        extraParams.putString("proxyPackageVersion", "package not found");
                    }
                }
                int apiVersion;
                // 15 needs o plus a non-empty skuPackageName. Example: with o false and l true the
                // request uses 9. With neither, g chooses between 7 and 6, and since g is false
                // here that gives 6.
                if (clientImpl.o && hasSkuPackageName) {
                    apiVersion = 15;
                } else if (clientImpl.l) {
                    apiVersion = 9;
                } else {
                    apiVersion = params.g ? 7 : 6;
                }
                future = clientImpl.e(new e0(clientImpl, apiVersion, firstSku, skuType, params, extraParams), 5000L, null, clientImpl.c);
            } else {
                future = clientImpl.e(new y(clientImpl, firstSku, skuType), 5000L, null, clientImpl.c);
            }
            try {
                // Blocks the calling thread for up to 5000 ms while waiting for the result Bundle.
                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = a_2.a(buyIntentBundle, "BillingClient");
                a_2.e(buyIntentBundle, "BillingClient");
                // A non-zero code from a_2.a is wrapped in a BillingResult and handed to
                // clientImpl.c; only code 0 goes on to the launch.
                if (responseCode != 0) {
                    a_2.g("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    BillingResult result = new BillingResult();
                    result.a = responseCode;
                    clientImpl.c(result);
                    return;
                }
                // The BUY_INTENT PendingIntent from the Bundle is forwarded to
                // ProxyBillingActivity, which is started from helper.activity.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                activity.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                a_2.g("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                clientImpl.c(r.m);
                return;
            } catch (Exception e) {
                a_2.g("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames + "; try to reconnect");
                clientImpl.c(r.l);
                return;
            }
            BillingResult okResult = r.k;
        }
    }
}
