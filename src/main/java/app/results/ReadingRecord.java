/*
 * Mutable record of a dated amount with reference, note and title text.
 */
package app.results;

import java.util.Date;

public final class ReadingRecord {
    public Date date;
    public double amount;
    public String reference;
    public String note;
    public String title;
}
