package unnamed

/**
 * The countries a VAT may belong to and the one chosen among them; [selected] is null when none
 * matches.
 */
data class CountrySelection(
    val options: List<CountryOption>,
    val selected: CountryOption?
)
