/*
 * Stateless function object that unwraps a promotion response, returning the Promotion held under
 * its data field.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.Promotion
import nz.co.alvorio.android.services.dto.PromotionDto

private object PromotionUnwrapper: (PromotionDto) -> Promotion {
    override fun invoke(dto: PromotionDto): Promotion {
        return dto.data.promotion
    }
}
