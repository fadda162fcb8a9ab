package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Ping++ SDK's PaymentActivity (com.pingplusplus.android), a billing service that
 * can't be had here. The app starts it (through the manifest's .wxapi.WXPayEntryActivity alias)
 * with the charge JSON under EXTRA_CHARGE and reads pay_result, error_msg and extra_msg from the
 * result, as with the SDK. No payment channel is reachable, so it answers unpaid: pay_result
 * "fail", or "invalid" when no charge was given; it never answers "success". An order becomes paid
 * only through the server stand-in's BarServer.paid, a test's own call.
 */
public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra(EXTRA_CHARGE);
		Intent result = new Intent();
		if (charge == null || charge.length() == 0) {
			result.putExtra("pay_result", "invalid");
			result.putExtra("error_msg", "invalid_charge");
			result.putExtra("extra_msg", "");
		} else {
			result.putExtra("pay_result", "fail");
			result.putExtra("error_msg", "unpaid");
			result.putExtra("extra_msg", "no payment channel here; nothing was charged");
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
