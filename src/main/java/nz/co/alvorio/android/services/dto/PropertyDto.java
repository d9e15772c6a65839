/*
 * Models a response whose "data" object wraps one "property" member, read into the final property
 * field of PropertyResult.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Property;

import com.google.gson.annotations.SerializedName;

public class PropertyDto extends ResponseWithResult<PropertyDto.PropertyResult> {

  public static class PropertyResult {
    @SerializedName("property")
    public final Property property;

    public PropertyResult(Property property) {
      this.property = property;
    }
  }

}
