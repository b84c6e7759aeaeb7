/*
 * Maps source objects into display models, going from a page down to its sections, items and
 * content. Range content gets a time range as text, formatted in a target time zone, and that text
 * is null when either end is missing.
 */
package unnamed

fun SectionSource.toSectionModel(): SectionModel {
    return SectionModel(
        header = header,
        items = items.map { it.toItemModel() }
    )
}

private fun formatRange(
    startDate: DateValue?,
    endDate: DateValue?,
    destinationTimeZoneId: String?
): String? {
    // If either bound is missing, the result is null rather than a range with one open end.
    if (startDate == null || endDate == null) return null
    val formattedStart = DateFormatter.formatDateTimeInZone(startDate, destinationTimeZoneId)
    val formattedEnd = DateFormatter.formatDateTimeInZone(endDate, destinationTimeZoneId)
    // For example, the two formatted values are joined as "start - end", with a spaced hyphen
    // between them.
    return "$formattedStart - $formattedEnd"
}

fun ItemSource.toItemModel(): ItemModel =
    ItemModel(
        id = id,
        title = title
    )

/**
 * The source's note becomes the model's footer.
 */
fun DetailSource.toDetailModel(): DetailModel =
    DetailModel(
        title = title,
        content = content.toContentModel(),
        polarity = polarity,
        items = items.map { it.toItemModel() },
        footer = note
    )

/**
 * Simple content carries its description into the time field.
 */
fun ContentSource.toContentModel(): ContentModel =
    when (this) {
        is ContentSource.RangeSource ->
            ContentModel.RangeModel(
                location = location,
                description = description,
                timeRange = formatRange(startDate, endDate, this.timeZoneId)
            )
        is ContentSource.SimpleSource ->
            ContentModel.SimpleModel(
                location = location,
                time = description
            )
    }

fun PageSource.toPageModel(): PageModel =
    PageModel(
        title = title,
        content = content.toContentModel(),
        sections = sections.map { it.toSectionModel() }
    )
