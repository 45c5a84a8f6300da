package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the outside billing service. It answers unpaid for every product; only a test's
 * own call to setPurchased marks a product as bought.
 */
public final class Billing {

    private static final Set<String> purchased = new HashSet<>();

    private Billing() {
    }

    public static boolean isPurchased(String product) {
        return purchased.contains(product);
    }

    /** For tests only. */
    public static void setPurchased(String product, boolean bought) {
        if (bought) {
            purchased.add(product);
        } else {
            purchased.remove(product);
        }
    }
}
