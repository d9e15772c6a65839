/*
 * Models a response whose "data" object carries a "links" array, read into the final list of
 * LegalLink entries held by LegalResponse.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.LegalLink;

import com.google.gson.annotations.SerializedName;

public class LegalDto extends ResponseWithResult<LegalDto.LegalResponse> {

  public static class LegalResponse {
    @SerializedName("links")
    public final List<LegalLink> links;

    public LegalResponse(List<LegalLink> links) {
      this.links = links;
    }
  }
}
