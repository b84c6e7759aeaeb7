package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTerm
import java.io.Serializable

/**
 * The three privacy terms the user answers: the privacy (general) term and the two commercial
 * ones (third parties, the operator).
 */
data class TermsViewModel(
    val privacyTerm: EOSPrivacyTerm,
    val thirdPartyCommercialTerm: EOSPrivacyTerm,
    val emparkCommercialTerm: EOSPrivacyTerm,
) : Serializable
