/*
 * Response whose "data" member is read directly as one SingleUseTokens.
 */
package nz.co.alvorio.android.services.dto;

public final class SingleUseTokensDto extends ResponseWithResult<SingleUseTokens> {

}
