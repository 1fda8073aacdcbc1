/* Stand-in for the PayPal library's payment description (see PayPal.java). */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
	private BigDecimal subtotal;
	private String currencyType;
	private String recipient;
	private int paymentType;

	public void setSubtotal(BigDecimal subtotal) { this.subtotal = subtotal; }
	public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
	public void setRecipient(String recipient) { this.recipient = recipient; }
	public void setPaymentType(int paymentType) { this.paymentType = paymentType; }
}
