/*
 * Converts fare product template responses into pass models. toProductItems gives center-wide
 * passes with a formatted cost, and toProductDetails gives passes with position tokens. Both
 * return an empty list for a null receiver and replace a null token or description with an empty
 * string. Both pick location names from contextNamesByToken by the template's context tokens.
 */
package unnamed

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

fun List<EOSParkingProductTemplateResponse>?.toProductItems(
    contextNamesByToken: Map<String, String?>,
    currencyCode: String?
): List<PassModel.CenterWidePass> {
    if (this == null) return emptyList()
    val items = mutableListOf<PassModel.CenterWidePass>()
    this.forEach {
        val token = it.token ?: ""
        val description = it.description ?: ""
        val cost = it.cost
        // Only the keys listed in context_tokens are kept, in map order, and a null context_tokens
        // yields no tokens. Names drop nulls and duplicates, so names and tokens may differ in
        // length; for example, tokens a and b both mapped to "North" give one name.
        val locationTokens =
            contextNamesByToken.filter { l -> it.context_tokens?.contains(l.key) == true }.keys.toList()
        val locations =
            contextNamesByToken.filter { l -> it.context_tokens?.contains(l.key) == true }.values
                .filterNotNull()
                .distinct()
        val formattedCost = LocaleUtils.currencyFormat(currencyCode).format(cost)
        items += PassModel.CenterWidePass(
            passToken = token, passName = description, contextNames = locations, contextTokens = locationTokens,
            passCost = formattedCost
        )
    }
    return items
}

private fun EOSParkingProductTemplateResponse.toProductDetail(contextNamesByToken: Map<String, String?>): PassModel.PassBase.Pass {
    val token = token ?: ""
    val description = description ?: ""
    val locationTokens = contextNamesByToken
        .filter { l -> context_tokens?.contains(l.key) == true }.keys.toList()
    val locations = contextNamesByToken
        .filter { l -> context_tokens?.contains(l.key) == true }
        .values.filterNotNull().distinct()
    // Null position tokens become an empty list.
    val positionTokens = position_tokens ?: listOf()
    return PassModel.PassBase.Pass(
        passToken = token,
        passName = description,
        contextTokens = locationTokens,
        contextNames = locations,
        positionTokens = positionTokens
    )
}

fun List<EOSParkingProductTemplateResponse>?.toProductDetails(contextNamesByToken: Map<String, String?>): List<PassModel.PassBase.Pass> {
    if (this == null) return emptyList()
    val items = mutableListOf<PassModel.PassBase.Pass>()
    this.forEach {
        items += it.toProductDetail(contextNamesByToken)
    }
    return items
}
