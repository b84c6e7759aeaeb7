package unnamed

internal class ZoneRepositoryImpl(
    private val geoApiService: GeoApiService,
    private val geoCenterRepository: CoreStore,
    private val geoPreferences: SdkPreferences
) : ManagedItemApi {

    /**
     * Fetches the latest geo centers from the network, removes the deleted ones, saves the added or modified ones
     * to the local repository and stores the cache headers.
     * @return ApiResponse<Unit> indicating success or failure of the refresh operation.
     */
    private suspend fun refreshZones(): DataResult<Unit> {
        // The remote payments are looked up only when the local store holds at least one center.
        // When the store is empty or cannot be read, getCenters receives null.
        val payments = geoCenterRepository.getAll()
            .data
            ?.takeIf { it.isNotEmpty() }
            ?.let { geoPreferences.centersCacheDates.getLastModifiedDate() }

        val result = geoApiService.fetchCenters(payments)

        return when (result) {
            is DataResult.Success -> {
                // The added or modified items are converted to entities before the local store is
                // touched.
                val addedOrModifiedDomainModels = result.data.geoCenters.addedOrModified.valuesCopy
                    .map { it.toModel().toEntity() }
                // Deletions run before saves, so an item that is both deleted and re-added ends up
                // stored. Each step is mapped onto the previous step's result, and the cache
                // headers are written last.
                geoCenterRepository.deleteByManagedIds(result.data.geoCenters.deleted.valuesCopy)
                    .map { geoCenterRepository.upsertAll(addedOrModifiedDomainModels) }
                    .map {
                        // The last expression returns Unit, which matches DataResult<Unit>.
                        saveCacheControl(result.data.cacheControl)
                        saveLastModified(result.data.lastModified)
                    }
            }

            is DataResult.Failure -> DataResult.Failure(result.error)
        }
    }


    /**
     * Filters the list of geo centers to include only those of type "ON_STREET".
     * @param result List of geo center entities to filter.
     * @return Filtered list of geo centers.
     */
    private fun filterOnStreet(result: List<GeoCenterEntity>) = result.filter {
        it.type == "ON_STREET"
    }

    /**
     * Filters the list of geo centers to include only those with a status that is not null, "NOT_AVAILABLE" or "UNKNOWN".
     * @param result List of geo center entities to filter.
     * @return Filtered list of geo centers with valid status.
     */
    private fun filterAvailable(result: List<GeoCenterEntity>) = result.filter {
        // A null status is excluded, as are the two listed values.
        it.offensePaymentType != null && it.offensePaymentType != "NOT_AVAILABLE" && it.offensePaymentType != "UNKNOWN"
    }

    /**
     * Filters the list of geo centers by country (if provided) and maps them to domain models.
     * @param country Country code to filter by, or null to skip filtering.
     * @param result List of geo center entities to filter and map.
     * @return List of geo center domain models filtered by country.
     */
    private fun filterByCountry(country: String?, result: List<GeoCenterEntity>) = result
        .let {
            // A null country returns the list unfiltered. Otherwise the country must match
            // exactly, including case.
            country?.let {
                result.filter {
                    it.country == country
                }
            } ?: result
        }.map { it.toDto() }

    /**
     * Smart refresh that only fetches new data if cache is empty or expired.
     *
     * Checks:
     * 1. Is the local repository empty?
     * 2. Is the cached data expired based on the stored Cache-Control date?
     *
     * @return ApiResponse<Unit> indicating success or failure of the refresh.
     */
    override suspend fun refreshManagedItems(): DataResult<Unit> = if (isCacheValid()) DataResult.Success(Unit)
    else
        refreshZones()


    /**
     * Checks if cache is valid (not empty and not expired).
     */
    private fun isCacheValid(): Boolean {
        // Check if cache exists
        val hasCache = geoCenterRepository.getAll()
            .data
            ?.isNotEmpty() == true

        // Check if cache expired
        val cacheControl = geoPreferences.centersCacheDates.getExpirationDate()

        val expiryDate = cacheControl?.let { DateTimeFormats.DateParser.parseDate(it) }

        // Valid if expiry date is today or in the future
        val isFresh = expiryDate?.let { it >= java.time.LocalDate.now() } == true

        // An empty store forces a refresh even when the stored expiry lies in the future.
        return hasCache && isFresh
    }


    /**
     * Fetches the geo centers of the given type and owner from the local repository.
     * @param type Type of geo center to fetch.
     * @param ownerId Owner of the geo centers, or null.
     * @return List of geo center domain models of the specified type
     */
    override suspend fun getItemsByOwner(type: ParkingCenterType, ownerId: String?): DataResult<List<GeoCenter>> {
        // The enum constant's name is passed as the type string.
        return geoCenterRepository.findByTypeAndOwner(type.name, ownerId).map { it.toManagedZoneList() }
    }


    /**
     * Fetches a single geo center by its managed ID from the local repository.
     * @param managedId Managed ID of the geo center to fetch.
     * @return ApiResponse<GeoCenter> containing the geo center domain model or an error if not found.
     */
    override suspend fun getManagedItemById(managedId: String): DataResult<GeoCenter> {
        return geoCenterRepository.findByManagedId(managedId)
            .map {
                it.toManagedZoneModel()
            }
    }

    /**
     * Fetches the parking data for the specified latitude and longitude coordinates from the API.
     * @param latitude Latitude of the location to search near.
     * @param longitude Longitude of the location to search near.
     * @return ApiResponse<ParkingVersionForCenters> containing the converted response or an error.
     */
    override suspend fun getParkingsNearby(
        latitude: Double,
        longitude: Double
    ): DataResult<ParkingVersionForCenters> =
        geoApiService.fetchParkingCenters(latitude, longitude)

    /**
     * Fetches geo centers from the local repository by their IDs.
     * @param ids List of IDs of geo centers to fetch.
     * @return ApiResponse<List<GeoCenter>> containing the list of geo center domain models or an error.
     */
    override suspend fun getItemsByIds(ids: List<String>): DataResult<List<GeoCenter>> {
        return geoCenterRepository.findByIds(ids)
            .map { it.toZoneList() }
    }

    /**
     * Fetches geo centers from the local repository by their managed IDs.
     * @param managedIds List of managed IDs of geo centers to fetch.
     * @return ApiResponse<List<GeoCenter>> containing the list of geo center domain models or an error.
     */
    override suspend fun getManagedItemsByManagedIds(managedIds: List<String>): DataResult<List<GeoCenter>> {
        return geoCenterRepository.findByManagedIds(managedIds)
            .map { it.toZoneListByType() }
    }

    /**
     * Fetches a single geo center from the local repository by its ID.
     * @param id ID of the geo center to fetch.
     * @return ApiResponse<GeoCenter> containing the geo center domain model or an error if not found.
     */
    override suspend fun getItemById(id: String): DataResult<GeoCenter> {
        return geoCenterRepository.getById(id)
            .map {
                it.toZoneModel()
            }
    }

    /**
     * Fetches geo centers from the local repository, filters them by type and by country.
     * @param type Which geo centers to keep: on-street ones or ones with an available status.
     * @param country Country code to filter by, or null to skip filtering.
     * @return ApiResponse<List<GeoCenter>> containing the filtered list of geo center domain models.
     */
    override suspend fun getItemsByType(
        type: ViolationType,
        country: String?,
    ): DataResult<List<GeoCenter>> {
        // PARKING keeps only ON_STREET centers, whatever their status. OFFENSES keeps any type
        // with a usable status. The country filter runs after either type filter.
        return when (type) {
            ViolationType.PARKING -> {
                val mapped = geoCenterRepository.getAll()
                    .map { filterOnStreet(it) }
                mapped.map { filterByCountry(country, it) }
            }

            ViolationType.OFFENSES -> {
                val mapped = geoCenterRepository.getAll()
                    .map { filterAvailable(it) }
                mapped.map { filterByCountry(country, it) }
            }
        }
    }

    /**
     * Saves the date parsed from the cache-control header to preferences.
     * @param headerCacheControl The Cache-Control header value.
     */
    private fun saveCacheControl(headerCacheControl: String?) {
        val date = headerCacheControl.toLocalDate()
        // When the header yields no date, nothing is written and the previously stored expiry
        // stays in force.
        date?.let {
            val formatted = DateTimeFormats.DateTextFormatter.formatIsoDate(it)
            geoPreferences.centersCacheDates.setExpirationDate(formatted)
        }
    }

    // "max-age=N" gives the day N seconds from now, as GeoService reads the same header; any other
    // form gives null.
    private fun String?.toLocalDate(): java.time.LocalDate? =
        this?.split("=")?.takeIf { it.size == 2 }?.get(1)?.trim()?.toLongOrNull()
            ?.let { java.time.LocalDateTime.now().plusSeconds(it).toLocalDate() }

    /**
     * Saves the last-modified header to preferences.
     * @param headerLastModified The Last-Modified header value.
     */
    private fun saveLastModified(headerLastModified: String?) {
        // A null header leaves the previously stored value untouched.
        headerLastModified?.let {
            geoPreferences.centersCacheDates.setLastModifiedDate(it)
        }
    }

    // The API center as the app's GeoCenter, read as GeoCenterEntity.toDto reads a stored one.
    private fun GeoCenterDto.toModel() = GeoCenter(
        id = id,
        managedId = managedId,
        type = ParkingCenterType.values().firstOrNull { it.name == type } ?: ParkingCenterType.UNKNOWN,
        name = name,
        country = country,
        currency = currency,
        timeZone = timeZone,
        ownerId = ownerId,
        location = location?.let { GeoPoint(it.lat, it.lng) },
        metadata = metadata,
        offensePaymentType = com.solvezo.empark.data.api.offenses.models.OffensePaymentType.values()
            .firstOrNull { it.name == offensePaymentType },
    )

    // The row that the local store keeps for a GeoCenter; enums are stored by name.
    private fun GeoCenter.toEntity() = GeoCenterEntity(
        id, managedId, type.name, name, country, currency, timeZone, ownerId, location, metadata,
        offensePaymentType?.name,
    )

    /**
     * Converts a GeoCenterEntity to a GeoCenter domain model.
     * @return GeoCenter domain model representation of the entity.
     */
    private fun GeoCenterEntity.toZoneModel() = this.toDto()

    /**
     * Converts a GeoCenterEntity to a GeoCenter domain model.
     * @return GeoCenter domain model representation of the entity.
     */
    private fun GeoCenterEntity.toManagedZoneModel() = this.toDto()

    /**
     * Converts a list of GeoCenterEntity to a list of GeoCenter domain models.
     * @return List of GeoCenter domain models.
     */
    private fun List<GeoCenterEntity>.toZoneList() = this.map { it.toDto() }

    /**
     * Converts a list of GeoCenterEntity to a list of GeoCenter domain models.
     * @return List of GeoCenter domain models.
     */
    private fun List<GeoCenterEntity>.toManagedZoneList() = this.map { it.toDto() }

    /**
     * Converts a list of GeoCenterEntity to a list of GeoCenter domain models.
     * @return List of GeoCenter domain models.
     */
    private fun List<GeoCenterEntity>.toZoneListByType() = this.map { it.toDto() }

}
