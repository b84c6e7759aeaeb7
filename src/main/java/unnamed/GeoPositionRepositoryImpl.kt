package unnamed

class GeoPositionRepositoryImpl(
    sdkGeoPositionsFacade: CatalogApi,
    private val geoCentersFacade: GeoCentersFacade
) : GeoPositionsFacade {

    private val geoPositionsFacade: CatalogApi = sdkGeoPositionsFacade

    override fun refreshPositions(): q22<Resource2<Unit>> =
        vT1.c { geoPositionsFacade.refreshPositions() }
            .m { ResultMapper.toResource(it) }

    override fun getPositionsByIds(positionIds: List<String>): q22<Resource2<List<GeoPositionViewModel>>> =
        vT1.c { geoPositionsFacade.getPositionsByIds(positionIds) }
            .mapPositionsList()

    /**
     * The facade takes the center type before the ids, the reverse of this method's parameter
     * order.
     */
    override fun getPositionsByCenters(
        centerManagedIds: List<String>,
        centerType: SdkManagedParkingLocationType2
    ): q22<Resource2<List<GeoPositionViewModel>>> =
        vT1.c { geoPositionsFacade.getPositionsByCenters(centerType, centerManagedIds) }
            .mapPositionsMap()

    @Deprecated("Deprecated")
    override fun getPositionsByCenterIds(centerIds: List<String>): q22<Resource2<List<GeoPositionViewModel>>> =
        resolveCenterManagedIds(centerIds)
            .j(::getPositionsForCenters)

    override fun getPosition(positionId: String): q22<Resource2<GeoPositionViewModel>> =
        vT1.c { geoPositionsFacade.getPosition(positionId) }
            .mapPosition()

    override fun getPositionsForCenters(centerManagedIds: List<String>): q22<Resource2<List<GeoPositionViewModel>>> =
        vT1.c { geoPositionsFacade.getPositionsForCenters(centerManagedIds) }
            .mapPositionsMap()

    override fun getPositionsByCenterManagedId(centerManagedId: String): q22<Resource2<List<GeoPositionViewModel>>> =
        vT1.c { geoPositionsFacade.getPositionsByCenterManagedId(centerManagedId) }
            .mapPositionsList()

    private fun q22<Result2<GeoPosition>>.mapPosition(): q22<Resource2<GeoPositionViewModel>> {
        // Holds the position response from the first lambda so the second lambda can read it.
        // Reading it before it is assigned throws UninitializedPropertyAccessException.
        lateinit var geoPositionResult: Result2<GeoPosition>
        return j {
            geoPositionResult = it
            val centerManagedId = geoPositionResult.data?.centerManagedId
            // A failed response, or one with no centerManagedId, skips the center lookup and uses
            // an ERROR resource instead. The center payload then comes from that resource's data.
            if (geoPositionResult.isSuccess && centerManagedId != null) {
                geoCentersFacade.getCenterByManagedId(centerManagedId)
            } else {
                q22.l(Resource2(ResultStatus.ERROR))
            }
        }
            .m { center ->
                val centerPayload = center.data?.toPayload()
                // The resulting status and data follow the position response, not the center
                // lookup.
                ResultMapper.mapData(geoPositionResult) { position ->
                    GeoPositionViewModelMapper.toViewModel(position, centerPayload)
                }
            }
    }

    private fun q22<Result2<List<GeoPosition>>>.mapPositionsList(): q22<Resource2<List<GeoPositionViewModel>>> {
        lateinit var geoPositionResult: Result2<List<GeoPosition>>
        return j {
            geoPositionResult = it
            // Several positions can share a center, so ids may repeat and are passed on as they
            // are. Missing data or an empty list gives an ERROR resource instead of a center
            // query.
            val centerManagedIds = geoPositionResult.data?.map { position -> position.centerManagedId }.orEmpty()
            if (centerManagedIds.isNotEmpty()) {
                geoCentersFacade.getCentersByManagedIds(centerManagedIds)
            } else {
                q22.l(Resource2(ResultStatus.ERROR))
            }
        }
            .m { centers ->
                ResultMapper.mapData(geoPositionResult) { positions ->
                    GeoPositionViewModelMapper.toViewModels(positions, centers.data)
                }
            }
    }

    private fun q22<Result2<Map<String, List<GeoPosition>>>>.mapPositionsMap(): q22<Resource2<List<GeoPositionViewModel>>> {
        lateinit var geoPositionResult: Result2<Map<String, List<GeoPosition>>>
        return j {
            geoPositionResult = it
            // The map keys are the center managed ids. Each center's positions are flattened into
            // one list at the mapping step below.
            val centerManagedIds = geoPositionResult.data?.keys?.toList().orEmpty()
            if (centerManagedIds.isNotEmpty()) {
                geoCentersFacade.getCentersByManagedIds(centerManagedIds)
            } else {
                q22.l(Resource2(ResultStatus.ERROR))
            }
        }
            .m { centers ->
                ResultMapper.mapData(geoPositionResult) { positionsMap ->
                    GeoPositionViewModelMapper.toViewModels(positionsMap.values.flatten(), centers.data)
                }
            }
    }

    /**
     * If the center response has no data, null is emitted instead of a list.
     */
    private fun resolveCenterManagedIds(centerIds: List<String>): q22<List<String>> =
        geoCentersFacade.getCentersByIds(centerIds).j { centers ->
            q22.l(centers.data?.map { center -> center.managedId })
        }
}
