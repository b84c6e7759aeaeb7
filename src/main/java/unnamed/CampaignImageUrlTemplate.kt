package unnamed

/**
 * CampaignImageUrlTemplate is a data class that represents a campaign image url template
 * that contains [SIZE] placeholder which is replaced with the chosen image size.
 *
 * @property urlTemplate - The url template of the campaign image.
 */
data class CampaignImageUrlTemplate(
    private val urlTemplate: String
) {
    companion object {
    }

    fun formatForSize(
        imageSize: String
    ): String {
        // Every "[SIZE]" is replaced, e.g. "img/[SIZE].png" with "2x" gives "img/2x.png".
        return urlTemplate.replace("[SIZE]", imageSize)
    }
}
