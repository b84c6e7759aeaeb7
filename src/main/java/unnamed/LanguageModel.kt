package unnamed

/**
 * One language the user can pick: [id] is the language code that is stored, [title] its label.
 */
data class LanguageModel(val id: String, val title: String)
