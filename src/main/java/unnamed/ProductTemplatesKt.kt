package unnamed

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

/**
 * A null list gives an empty result. Missing token or description becomes an empty string.
 */
fun List<EOSParkingProductTemplateResponse>?.toProductItems(
    contextNamesByToken: Map<String, String>,
    currencyCode: String?
): List<PassModel.CenterWidePass> {
    if (this == null) return emptyList()
    val items = mutableListOf<PassModel.CenterWidePass>()
    this.forEach {
        val token = it.token ?: ""
        val description = it.description ?: ""
        val cost = it.cost
        // Tokens come from the map keys, in map order. Context tokens with no name in the map are
        // dropped, and a null context_tokens gives no locations.
        val locationTokens =
            contextNamesByToken.filter { l -> it.context_tokens?.contains(l.key) == true }.keys.toList()
        // Names are deduplicated, so locationNames can be shorter than locationTokens and the
        // indices need not line up.
        val locations =
            contextNamesByToken.filter { l -> it.context_tokens?.contains(l.key) == true }.values
                .toList()
                .distinct()
        val formattedCost = LocaleUtils.currencyFormat(currencyCode).format(cost)
        items += PassModel.CenterWidePass(
            token = token, description = description, locationNames = locations, locationTokens = locationTokens,
            formattedCost = formattedCost
        )
    }
    return items
}

private fun EOSParkingProductTemplateResponse.toProductDetail(contextNamesByToken: Map<String, String>): PassModel.PassBase.ContextPass {
    val token = token ?: ""
    val description = description ?: ""
    val locationTokens = contextNamesByToken
        .filter { l -> context_tokens?.contains(l.key) == true }.keys.toList()
    val locations = contextNamesByToken
        .filter { l -> context_tokens?.contains(l.key) == true }
        .values.toList().distinct()
    // Missing position tokens become an empty list.
    val positionTokens = position_tokens ?: listOf()
    return PassModel.PassBase.ContextPass(
        locationTokens = locationTokens,
        locationNames = locations,
        token = token,
        description = description,
        positionTokens = positionTokens
    )
}

fun List<EOSParkingProductTemplateResponse>?.toProductDetails(contextNamesByToken: Map<String, String>): List<PassModel.PassBase.ContextPass> {
    if (this == null) return emptyList()
    val items = mutableListOf<PassModel.PassBase.ContextPass>()
    this.forEach {
        items += it.toProductDetail(contextNamesByToken)
    }
    return items
}
