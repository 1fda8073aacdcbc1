/*
 * Stand-in for the PayPal Mobile Payments Library (no registry serves it; a billing service is not
 * rebuilt here). It only lets View_Estilo run: its checkout opens PayPalActivity, which always
 * answers unpaid (RESULT_CANCELED). Only a test's own call may hand View_Estilo a paid result.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
	private static PayPal instancia;

	private PayPal() {}

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instancia = new PayPal();
		return instancia;
	}

	public static PayPal getInstance() {
		return instancia;
	}

	/**
	 * style and textType are ignored, unlike in PayPal's library.
	 */
	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	public Intent checkout(PayPalPayment payment, Context context) {
		return new Intent(context, PayPalActivity.class);
	}
}
