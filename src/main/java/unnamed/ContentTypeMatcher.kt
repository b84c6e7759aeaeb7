package unnamed

interface ContentTypeMatcher {
    /**
     * Returns true when this matcher accepts the given media type.
     */
    fun matches(contentType: MediaType): Boolean
}
