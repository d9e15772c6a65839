/*
 * Pulls the list of legal links out of a LegalDto's data field.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.LegalLink
import nz.co.alvorio.android.services.dto.LegalDto

internal object LegalLinksExtractor : (LegalDto) -> List<LegalLink> {
    override fun invoke(t: LegalDto): List<LegalLink> {
        return t.data.links
    }
}
