/*
 * Builds a DefaultServiceClient by copying the API key, application id, project id, database URL
 * and storage bucket out of the given configuration.
 */
package unnamed

class ConfigurationFactory : ServiceClient.Factory {
    override fun create(configuration: ServiceClient.Configuration): ServiceClient =
        DefaultServiceClient(
            apiKey = configuration.apiKey,
            applicationId = configuration.applicationId,
            projectId = configuration.projectId,
            databaseUrl = configuration.databaseUrl,
            storageBucket = configuration.storageBucket,
        )
}
