package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.PromotionDto

/**
 * Keeps only the promotion from the response wrapper.
 */
private object PromotionUnwrapper: (PromotionDto) -> ReferFriend {
    override fun invoke(dto: PromotionDto): ReferFriend {
        return dto.data.promotion
    }
}
