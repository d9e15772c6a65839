package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.LegalDto

internal object LegalLinksExtractor : (LegalDto) -> LinksDto {
    override fun invoke(t: LegalDto): LinksDto {
        // Drops the envelope and returns only the links.
        return t.data.links
    }
}
