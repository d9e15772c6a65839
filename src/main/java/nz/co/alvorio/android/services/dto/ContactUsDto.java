/*
 * Models a response whose "data" object wraps one "contact_us" member, read into a ContactUs held
 * by the final contactUs field.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.ContactUs;

import com.google.gson.annotations.SerializedName;

public class ContactUsDto extends ResponseWithResult<ContactUsDto.ConatctUsResult> {

  public static class ConatctUsResult {
    @SerializedName("contact_us")
    public final ContactUs contactUs;

    public ConatctUsResult(ContactUs contactUs) {
      this.contactUs = contactUs;
    }
  }
}
