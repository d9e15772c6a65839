package nz.co.alvorio.android.repository

import rx.functions.Func1
import nz.co.alvorio.android.services.dto.SingleUseTokens
import nz.co.alvorio.android.services.dto.SingleUseTokensDto

/**
 * Adapts a plain lambda to the Func1 mapping interface so it can be passed where a mapper object is
 * expected; the repository's lambda strips the response wrapper and returns the tokens held in its
 * data field.
 */
internal class SingleUseTokensMapper(val mapper: (SingleUseTokensDto) -> SingleUseTokens)
    : Func1<SingleUseTokensDto, SingleUseTokens> {

    override fun call(dto: SingleUseTokensDto): SingleUseTokens = mapper(dto)

}
