/*
 * Generic base adding a "data" payload of type T to the inherited version and result fields.
 */
package nz.co.alvorio.android.services.dto;

import com.google.gson.annotations.SerializedName;

public abstract class ResponseWithResult<T> extends BaseResponse {

  @SerializedName("data")
  public T data;

  public T getData() {
    return data;
  }
}
