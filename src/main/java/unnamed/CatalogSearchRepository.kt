package unnamed

interface CatalogSearchRepository {
    /**
     * The result is delivered through completion rather than returned directly.
     */
    fun search(
        request: LoginRequest,
        completion: ApiOperationCallback<List<DriveIdentity>>,
    ): CancellableTask
}
