/*
 * Carries a transaction's status string and numeric id. Gson fills them from transaction_status
 * and transaction_id, or they are restored from a Parcel. writeToParcel writes the status and then
 * the id, and the Parcel constructor reads them back in that same order.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionResult extends BaseModel {

    /**
     * Expected values of the status string; getTransactionStatus returns the raw string, so
     * callers compare it against these.
     */
    public static final String TRANSACTION_SUCCESS = "success";
    public static final String TRANSACTION_FAILED = "failed";
    public static final String TRANSACTION_PENDING = "pending";

    @SerializedName("transaction_status")
    private final String transactionStatus;

    @SerializedName("transaction_id")
    private final int transactionId;

    public TransactionResult(Parcel in) {

        this.transactionStatus = in.readString();
        this.transactionId = in.readInt();

    }

    public int getTransactionId() {
        return this.transactionId;
    }

    public String getTransactionStatus() {
        return this.transactionStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.transactionStatus);
        dest.writeInt(this.transactionId);

    }

    public static final Parcelable.Creator<TransactionResult> CREATOR = new Parcelable.Creator<TransactionResult>() {
        @Override
        public TransactionResult createFromParcel(Parcel in) {
            return new TransactionResult(in);
        }

        @Override
        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
    };
}
