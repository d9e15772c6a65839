/*
 * Response whose "data" member is read directly as one JalneTiaData.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.jalnetia.JalneTiaData;

public class JalneTiaDto extends ResponseWithResult<JalneTiaData> {
}
