package unnamed;

import java.util.UUID;

/**
 * Executes provisioning and license requests.
 */
public interface DrmCallback {

    /**
     * Executes the provided provisioning request.
     *
     * @param uuid The scheme uuid.
     * @param request The request to execute.
     * @return The response data.
     * @throws DrmRequestException If an error occurred executing the request.
     */
    byte[] executeProvisionRequest(UUID uuid, MediaDrmWrapper.ProvisionRequest request) throws DrmRequestException;

    /**
     * Executes the provided license request.
     *
     * @param uuid The scheme uuid.
     * @param request The request to execute.
     * @return The response data.
     * @throws DrmRequestException If an error occurred executing the request.
     */
    byte[] executeKeyRequest(UUID uuid, MediaDrmWrapper.LicenseRequest request) throws DrmRequestException;
}
