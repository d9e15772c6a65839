/*
 * Wraps a byte array as a Retrofit request body. length reports its size and writeTo copies the
 * bytes unchanged, so they must already be form-encoded.
 */
package nz.co.alvorio.android.services;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

/**
 * Writes a byte array as the raw {@code application/x-www-form-urlencoded} request body.
 */
public class FormTypedOutput implements TypedOutput {
  public final byte[] content;

  public FormTypedOutput(byte[] content) {
    this.content = content;
  }

  @Override
  public final long length() {
    return content.length;
  }

  @Override
  public final String mimeType() {
    return "application/x-www-form-urlencoded";
  }

  @Override
  public final void writeTo(OutputStream out) throws IOException {
    out.write(content);
  }

  @Override
  public final String fileName() {
    // No file name, since the body is inline form data rather than a file part.
    return null;
  }
}
