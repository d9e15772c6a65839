package nz.co.alvorio.android.services.dto;

import json.JsonKey;

/**
 * Base for responses that carry a typed payload under the "data" key.
 */
public abstract class ResponseWithResult<T> extends BaseResponse {

  @JsonKey("data")
  public T data;

  public T getData() {
    return data;
  }
}
