/*
 * Response whose "data" member is read directly as one Help object.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Help;

public class HelpDto extends ResponseWithResult<Help> {

}
