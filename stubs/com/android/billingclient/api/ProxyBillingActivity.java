// Stand-in for the Play billing client's ProxyBillingActivity (never started: no buy intent is ever had).
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
