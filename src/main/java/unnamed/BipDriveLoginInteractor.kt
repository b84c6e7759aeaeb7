/*
 * Declares a login-request search that reports drive identities to a callback and returns a
 * cancellable task.
 */
package unnamed

interface BipDriveLoginInteractor {
    fun search(
        request: LoginRequest,
        completion: ApiOperationCallback<List<DriveIdentity>>,
    ): CancellableTask
}
