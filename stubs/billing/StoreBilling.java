/*
 * Stand-in for the app store's billing service, which can't be had here. It is no store: every
 * product answers unpaid, and only a test's own call to setPurchased records a purchase.
 */
package billing;

import java.util.HashSet;
import java.util.Set;

public final class StoreBilling {
	private static final Set<String> purchased = new HashSet<String>();

	private StoreBilling() {
	}

	/** Whether the user holds a paid purchase of this product. */
	public static synchronized boolean isPurchased(String sku) {
		return purchased.contains(sku);
	}

	/** For tests only: records or withdraws a purchase of this product. */
	public static synchronized void setPurchased(String sku, boolean paid) {
		if (paid) {
			purchased.add(sku);
		} else {
			purchased.remove(sku);
		}
	}
}
