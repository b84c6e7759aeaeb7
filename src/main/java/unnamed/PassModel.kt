/*
 * Sealed set of pass-related items, each of which builds a list row configuration through payload.
 * Pass and CenterWidePass show the pass name plus their context names joined with ", ". Bsm shows
 * the product name, and Session shows the position name. Pass drops the description when the
 * joined names are blank, whereas CenterWidePass always uses TitleDescription, even for an empty
 * list.
 */
package unnamed

sealed class PassModel : ContentPayload {
    sealed class PassBase : PassModel() {
        data class Pass(
            val passToken: String,
            val passName: String,
            val contextTokens: List<String>,
            private val contextNames: List<String>,
            private val positionTokens: List<String>,
        ) : PassBase() {

            // Shows only the title when there are no context names to describe.
            override val payload: ListItemView3.SetupConfig
                get() = contextNames.joinToString().takeIf { it.isNotBlank() }
                    ?.let { ListItemView3.SetupConfig.TitleDescription(passName, it) }
                    ?: ListItemView3.SetupConfig.Title(passName)
        }

        /**
         * Shares PassBase with Pass, so both can be handled without matching Bsm or
         * CenterWidePass.
         */
        data class Session(
            val position: GeoPositionViewModel,
            val polygons: List<PolygonArea>,
        ) : PassBase() {

            override val payload: ListItemView3.SetupConfig
                get() = ListItemView3.SetupConfig.Title(position.name)
        }
    }

    data class Bsm(
        val promiseToken: String,
        val productToken: String,
        val productName: String,
        val position: GeoPositionViewModel,
        val polygons: List<PolygonArea>
    ) : PassModel() {

        override val payload: ListItemView3.SetupConfig
            get() = ListItemView3.SetupConfig.Title(productName)
    }

    data class CenterWidePass(
        val passToken: String,
        val passName: String,
        private val contextNames: List<String>,
        private val passCost: String?,
        val contextTokens: List<String>,
    ) : PassModel() {

        /**
         * For example, contextNames ["A", "B"] gives the description "A, B", and an empty list
         * gives "".
         */
        override val payload: ListItemView3.SetupConfig
            get() = ListItemView3.SetupConfig.TitleDescription(
                title = passName,
                description = contextNames.joinToString()
            )
    }
}
