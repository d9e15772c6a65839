/*
 * Rx map step that writes a Retrofit response body to a file named after documentId inside the
 * interactor's directory and emits that File.
 */
package nz.co.alvorio.android.interactor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.client.Response;
import rx.functions.Func1;

public final class PdfSaveFunction implements Func1 {
    public final PdfDownloadInteractor interactor;
    public final int documentId;

    public PdfSaveFunction(PdfDownloadInteractor interactor, int documentId) {
        this.interactor = interactor;
        this.documentId = documentId;
    }

    @Override
    public Object call(Object p1) {
        Response response = (Response) p1;
        File dir = this.interactor.directory;
        if (!dir.exists()) {
            // The directory is created on first use so the output stream below can open a file in
            // it.
            dir.mkdir();
        }

        // For documentId 42 the file is 42.pdf; a repeat download of the same id overwrites it.
        File file = new File(dir, documentId + ".pdf");
        try {
            BufferedInputStream inputStream = new BufferedInputStream(response.getBody().in());
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            while (true) {
                int bytesRead = inputStream.read(buffer, 0, buffer.length);
                // read returns -1 at end of stream; any other count, including a short one, is
                // written as is.
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }

            output.close();
        } catch (IOException e) {
            // A partial file is removed and the IOException rethrown unchecked, so the Observable
            // reaches onError instead of emitting a File.
            file.delete();
            throw new RuntimeException(e);
        }

        return file;
    }
}
