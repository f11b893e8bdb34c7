// Plain stand-in for the store's billing client (not rebuilt), written from this app's calls: every purchase answers unpaid.
package anywheresoftware.b4a.objects;

public class BillingClientWrapper {
	/** Only test code sets this, to make purchases answer paid. */
	public static boolean paidForTests = false;

	/** Asks to buy the product; answers whether it was paid. */
	public boolean Purchase(String productId) {
		return paidForTests;
	}
}
