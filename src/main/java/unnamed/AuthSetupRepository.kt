package unnamed

interface AuthSetupRepository {
    /**
     * The Unit payload means only the outcome and any error matter.
     */
    fun requestAuthSetup(authSetupType: AuthSetupType): RequestSource<Resource<Unit>>
}
