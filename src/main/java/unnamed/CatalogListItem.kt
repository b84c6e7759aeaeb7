/*
 * Serializable catalog row model; onClick is @Transient, so the lambda is not serialized and is
 * null after Java deserialization.
 */
package unnamed

import com.solvezo.empark.common.components.StatusLabelComponent

import java.io.Serializable

import kotlin.jvm.Transient

data class CatalogListItem(
    val icon: Int,
    val badge: StatusLabelComponent.LabelConfig? = null,
    val title: String,
    val rightTitlePrefix: String? = null,
    val rightTitle: String,
    val showRightControl: Boolean,
    val enabled: Boolean = true,
    @Transient val onClick: (() -> Unit)? = null
) : Serializable
