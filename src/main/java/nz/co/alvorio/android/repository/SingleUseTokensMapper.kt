package nz.co.alvorio.android.repository

import B6.c_2
import nz.co.alvorio.android.services.dto.SingleUseTokens
import nz.co.alvorio.android.services.dto.SingleUseTokensDto

/**
 * Adapts a plain lambda to the c_2 mapping interface so it can be passed where a mapper object is
 * expected; the repository's lambda strips the response wrapper and returns the tokens held in its
 * data field.
 */
internal class SingleUseTokensMapper(val mapper: (SingleUseTokensDto) -> SingleUseTokens)
    : c_2<SingleUseTokensDto, SingleUseTokens> {

    override fun call_2(dto: SingleUseTokensDto): SingleUseTokens = mapper(dto)

}
