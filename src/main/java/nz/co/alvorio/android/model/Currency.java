/*
 * Wraps a float amount and returns sums and differences rounded to two decimal places; subtraction
 * never goes below zero, so 3.00 minus 5.00 gives 0.
 */
package nz.co.alvorio.android.model;

public class Currency {
    private final float value;

    public Currency(float value) {
        this.value = value;
    }

    public float add(Currency additive) {
        return Math.round((getValue() + additive.getValue()) * 100f) / 100f;
    }

    public float getValue() {
        return value;
    }

    public float subtract(Currency subtractor) {
        return Math.max(0, Math.round((getValue() - subtractor.getValue()) * 100f) / 100f);
    }
}
