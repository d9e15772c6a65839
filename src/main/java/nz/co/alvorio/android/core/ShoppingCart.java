/*
 * Holds the products chosen in the shop and reports every change by posting a CartAddTask to the
 * main thread with a code: 0 added, 1 removed or cleared, 2 updated, 3 and 4 checkout started and
 * ended. Every method here that reads or changes the product set locks on the set itself.
 * getTotalCost sums everyday and special products, getCostByDate groups powerpack products by
 * start date, and both convert chosen amounts through the ratio of the product discount to the
 * plan discount. Parceling keeps only the paused flag.
 */
package nz.co.alvorio.android.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TreeMap;

import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.ui.shop.ShopProduct;

public class ShoppingCart implements android.os.Parcelable {

    public final HashSet<ShopProduct> products;
    /**
     * Posting through the main looper means listeners run on the main thread whatever thread
     * changed the cart.
     */
    public final transient Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When set, getCheckoutState reports 2; it is the only state written to a parcel.
     */
    public boolean paused = false;
    public boolean checkingOut;
    public PaymentMethod paymentMethod;
    public ShopProduct lastProduct;
    public UserSession listener;
    public ShoppingCart() {
        products = new HashSet<>();
    }

    /**
     * HashSet.add is false for an equal product already present, so only a new entry notifies, yet
     * lastProduct is set either way.
     */
    public final void addProduct(ShopProduct product) {
        synchronized (products) {
            if (products.add(product)) {
                notifyChanged(0, product);
            }

            lastProduct = product;
        }
    }

    /** Adds a product; the name the product dialogs call addProduct by. */
    public final void add(ShopProduct product) {
        addProduct(product);
    }

    /** Tells listeners that a product already in the cart changed, e.g. its chosen amount. */
    public final void update(ShopProduct product) {
        notifyProductUpdated(product);
    }

    /**
     * Notifies with code 1 and a null product even when the cart was already empty; the payment
     * method is reset too.
     */
    public final void clearProducts() {
        synchronized (products) {
            products.clear();
            lastProduct = null;
        }
        paymentMethod = null;

        notifyChanged(1, null);
    }

    public final boolean isInCart(ShopProduct product) {
        return containsProduct(product);
    }

    public final boolean contains(ShopProduct product) {
        return containsProduct(product);
    }

    public final boolean containsProduct(ShopProduct product) {
        synchronized (products) {
            return products.contains(product);
        }
    }

    /**
     * Returns 2 when paused, after re-notifying each product; 0 when empty and products aren't
     * required; 1 otherwise, e.g. an empty cart with requiresProducts true gives 1.
     */
    public final int getCheckoutState(boolean requiresProducts) {
        if (paused) {
            synchronized (products) {
                for (ShopProduct product : products) {
                    notifyProductUpdated(product);
                }
            }
            return 2;
        } else if (isEmpty() && !requiresProducts) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Only powerpack products count here. Dates go into a TreeMap, which matches keys by
     * Calendar.compareTo, so products with the same start instant add into one entry.
     */
    public TreeMap<Calendar, Float> getCostByDate(Account account) {
        TreeMap<Calendar, Float> timeCost = new TreeMap<>();

        synchronized (products) {
            for (ShopProduct product : products) {
                switch (product.product.getProductType()) {
                    case powerpack:
                        Calendar date = Calendar.getInstance();
                        date.setTime(product.product.getStartDate());
                        if (!timeCost.containsKey(date)) {
                            timeCost.put(date, 0.0f);
                        }

                        float partlyCost;
                        if (product.canSelectUnits()) {
                            // Chosen amounts are divided by (1 - product discount/100)/(1 - plan
                            // discount/100): with 10% and 20% the ratio is 0.9/0.8 = 1.125, so a
                            // net value of 9.00 costs 8.00.
                            BigDecimal ratio = ONE.subtract(toScaledDecimal(product.product.getPercentageDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP))
                                    .divide(ONE.subtract(toScaledDecimal(account.getPlanRatePercentDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP)), BigDecimal.ROUND_HALF_UP);
                            partlyCost = toScaledDecimal(product.getNetValue(), 7).divide(ratio, BigDecimal.ROUND_HALF_UP)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        } else {
                            // Fixed packs cost the per-pack plan-rate value times the pack count.
                            partlyCost = product.product.getValuePerPackAtPlanRates() * product.packQuantity;
                        }

                        timeCost.put(date, timeCost.get(date) + partlyCost);

                        break;

                }
            }
        }

        return timeCost;
    }

    public final int getItemCount() {
        synchronized (products) {
            return products.size();
        }
    }

    /**
     * Returns the live set, not a copy; the lock covers only the return, so callers iterating it
     * should hold the set's lock as this class does.
     */
    public final HashSet<ShopProduct> getProducts() {
        synchronized (products) {
            return products;
        }
    }

    public float getAmountDue(Account account, float balance) {
        return getAmountOwing(account, balance);
    }

    /**
     * Examples: total 30 with balance -50 gives min(-20, 0) = -20 and returns 20, while balance 10
     * gives min(40, 0) = 0.
     */
    public float getAmountOwing(Account account, float balance) {
        final float totalCost = getTotalCost(account);
        return Math.abs(Math.min(totalCost + balance, 0));
    }

    /**
     * The dollars still missing once the cart and the given balance are added up; 0 when the
     * balance covers the cart.
     */
    public float calculateShortfall(Account account, float balance) {
        return getAmountOwing(account, balance);
    }

    /**
     * Only everyday and special products are summed; powerpack products are left to getCostByDate,
     * and the ratio math matches the one there.
     */
    public float getTotalCost(Account account) {
        float total = 0;
        synchronized (products) {
            for (ShopProduct product : products) {
                switch (product.product.getProductType()) {
                    case everyday:
                    case special:
                        if (product.canSelectUnits()) {
                            BigDecimal ratio = ONE.subtract(toScaledDecimal(product.product.getPercentageDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP))
                                    .divide(ONE.subtract(toScaledDecimal(account.getPlanRatePercentDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP)), BigDecimal.ROUND_HALF_UP);
                            total += toScaledDecimal(product.getNetValue(), 7).divide(ratio, BigDecimal.ROUND_HALF_UP)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        } else {
                            total += product.product.getValuePerPackAtPlanRates() * product.packQuantity;
                        }
                        break;
                }


            }
        }

        return total;
    }

    public final boolean isEmpty() {
        synchronized (products) {
            return products.isEmpty();
        }
    }

    /**
     * Posting returns at once, so listeners run later on the main thread and may see the cart
     * after further changes.
     */
    public final synchronized void notifyChanged(final int result, final ShopProduct product) {
        mainHandler.post(new CartAddTask(this, result, product));


    }

    public final void removeProduct(ShopProduct product) {

        // Quantities on the passed product reset to one pack and zero selected even when it was
        // not in the cart; only an actual removal notifies.
        product.packQuantity = 1;
        product.quantitySelected = 0;
        synchronized (products) {
            if (products.remove(product)) {
                notifyChanged(1, product);
            }
        }
    }

    /** Removes a product, resetting its quantities; the name the offer screens call removeProduct by. */
    public final void remove(ShopProduct product) {
        removeProduct(product);
    }

    /**
     * Notifies only on a real change, with 3 for starting checkout and 4 for leaving it.
     */
    public void setCheckingOut(boolean checkingOut) {
        if (this.checkingOut != checkingOut) {
            this.checkingOut = checkingOut;
            notifyChanged(checkingOut ? 3 : 4, null);
        }
    }

    public final void notifyProductUpdated(ShopProduct product) {
        synchronized (products) {
            if (products.contains(product)) {
                notifyChanged(2, product);
            }
        }
    }

    /**
     * Worked example: 100 units, 10% product and 20% plan discount give ratio 1.125 and 112.5
     * units; with premium cost 0.1 and ratio 0.5, 56.25 rounds up to 57 premium units costing
     * 5.70, for 118.20 after rounding up to cents.
     */
    public static float calculateCost(float units, Account account, ShopProduct product) {

        float userPlanRateDiscount = product.product.getPercentageDiscount();
        final float alvoRioPricing = account.getPlanRatePercentDiscount();
        BigDecimal unitsBigDecimal = toScaledDecimal(units, 2);

        // ratio between the product's discounted rate and the plan rate
        BigDecimal userPlanRateRatio = ONE.subtract(toScaledDecimal(userPlanRateDiscount, 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP));

        BigDecimal planRatio = ONE.subtract(toScaledDecimal(alvoRioPricing, 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP));

        // divide with only a rounding mode keeps the dividend's scale, so the ratio stays at 7
        // decimal places.
        BigDecimal alvorioPriceRatio = userPlanRateRatio.divide(planRatio, BigDecimal.ROUND_HALF_UP);
        BigDecimal ratio = alvorioPriceRatio;

        BigDecimal units2 = unitsBigDecimal.multiply(ratio);

        BigDecimal cost = units2;

        float premiumCost = product.product.getPremiumUnitCost();
        final float premiumCalcRatio = product.product.getPremiumRatio();
        if (premiumCost > 0) {
            BigDecimal premiumRatioBigDecimal = toScaledDecimal(premiumCalcRatio, 7);
            // Premium units are rounded up to a whole number before being priced.
            BigDecimal cost2 = units2.multiply(premiumRatioBigDecimal).setScale(0, BigDecimal.ROUND_UP);
            BigDecimal premiumBigDecimal = toScaledDecimal(premiumCost, 7);
            BigDecimal costAdd = cost2.setScale(4, BigDecimal.ROUND_UP).multiply(premiumBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP);

            cost = cost.add(costAdd);
        }

        cost = cost.setScale(2, BigDecimal.ROUND_UP);

        return cost.floatValue();
    }

    /**
     * The product dollars that cost the given amount in the cart: the inverse of the ratio
     * getTotalCost divides a chosen amount by, (1 - product discount/100)/(1 - plan discount/100).
     * E.g. with 10% vs 20% a shortfall of 8.00 needs 9.00 product dollars.
     */
    public static float convertToProductDollars(float amount, Account account, ShopProduct product) {
        BigDecimal ratio = ONE.subtract(toScaledDecimal(product.product.getPercentageDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP))
                .divide(ONE.subtract(toScaledDecimal(account.getPlanRatePercentDiscount(), 7).divide(HUNDRED, BigDecimal.ROUND_HALF_UP)), BigDecimal.ROUND_HALF_UP);
        return toScaledDecimal(amount, 7).multiply(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static final BigDecimal ONE = new BigDecimal(1);
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * new BigDecimal(float) takes the float's exact binary value, so rounding to the scale is what
     * turns 0.1f into 0.1000000.
     */
    public static BigDecimal toScaledDecimal(float value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only paused is written; the products, payment method and checkout flag are not parceled.
        dest.writeByte((byte) (paused ? 1 : 0));
    }

    /**
     * Reads back the paused flag and starts with an empty product set, matching writeToParcel.
     */
    public ShoppingCart(Parcel in) {
        paused = in.readByte() != 0;
        products = new HashSet<>();
    }

    public static final Parcelable.Creator<ShoppingCart> CREATOR = new Parcelable.Creator<ShoppingCart>() {
        public final ShoppingCart createFromParcel(Parcel in) {
            return new ShoppingCart(in);
        }

        public final ShoppingCart[] newArray(int size) {
            return new ShoppingCart[size];
        }
    };

}
