/*
 * Sends request bodies as form-encoded text instead of JSON, while responses go through the
 * inherited GsonConverter path with the first Gson. toBody serializes the object to JSON with the
 * second Gson and runs JsonToFormEncoder over that string. It then trims a trailing '&' and wraps
 * the bytes in a FormTypedOutput.
 */
package nz.co.alvorio.android.module;

import com.google.gson.Gson;

import java.text.ParseException;

import nz.co.alvorio.android.services.FormTypedOutput;
import nz.co.alvorio.android.services.JsonToFormEncoder;

import retrofit.converter.GsonConverter;
import retrofit.mime.TypedOutput;

public final class FormGsonConverter extends GsonConverter {
    public final ConstantsHolder owner;
    public final Gson gson;

    public FormGsonConverter(ConstantsHolder owner, Gson gson, Gson gson2) {
        super(gson);
        this.owner = owner;
        // The first Gson goes to the superclass; this second one is used only by toBody.
        this.gson = gson2;
    }

    @Override
    public final TypedOutput toBody(Object obj) {
        String json = this.gson.toJson(obj);
        String str;
        ConstantsHolder constantsHolder = this.owner;
        // Throws NullPointerException if the owner is null, before any encoding starts.
        constantsHolder.getClass();
        try {
            // The encoder's json and output fields must be set before parseValue, which appends to
            // output.
            JsonToFormEncoder jsonToFormEncoder = new JsonToFormEncoder();
            jsonToFormEncoder.json = json;
            jsonToFormEncoder.output = new StringBuilder();
            jsonToFormEncoder.parseValue();
            StringBuilder sb = jsonToFormEncoder.output;
            // Drops the last '&' the encoder leaves; if no '&' was written, the text is kept as
            // it is.
            int amp = sb.lastIndexOf("&");
            str = (amp >= 0 ? sb.deleteCharAt(amp) : sb).toString();
        } catch (ParseException e) {
            e.getLocalizedMessage();
            str = null;
        }
        return new FormTypedOutput(str.getBytes());
    }
}
