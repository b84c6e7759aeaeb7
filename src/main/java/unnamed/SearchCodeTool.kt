/*
 * A Tool subtype whose companion Spec exposes the name "search_code".
 */
package unnamed

internal interface SearchCodeTool : Tool {

    companion object Spec {

        val name = "search_code"
    }
}
