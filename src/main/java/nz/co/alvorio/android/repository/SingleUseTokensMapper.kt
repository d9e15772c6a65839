package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.SingleUseTokens
import nz.co.alvorio.android.services.dto.SingleUseTokensDto

/**
 * Strips the response wrapper and returns the tokens held in its data field.
 */
private object SingleUseTokensMapper: (SingleUseTokensDto) -> SingleUseTokens {
    override fun invoke(dto: SingleUseTokensDto): SingleUseTokens {
        return dto.data
    }
}
