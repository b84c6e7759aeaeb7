/*
 * Builds GET requests under the api/v1/geo path, runs them through the injected RequestExecutor
 * and maps each decoded body into the type that the GeoApiService method returns, with the mappers
 * run inside DataResult.map. The three methods that take ifModifiedSince send it as
 * If-Modified-Since. They pass the reply through withFallbackData, so a not-modified or 204 reply
 * becomes a success holding empty lists. They then read Last-Modified from the reply's headers,
 * and for centers also Cache-Control, and return those values beside the data.
 */
package unnamed

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import unnamed.ErrorType.ApiErrorType

import io.ktor.util.reflect.typeInfo

class GeoPositionApi(private val client: RequestExecutor) : GeoApiService {

	/**
	 * Coordinates go out as Double.toString text, so 48.5 becomes lat=48.5; toParkingVersion then
	 * matches the version name in the reply.
	 */
	override suspend fun fetchParkingCenters(latitude: Double, longitude: Double): DataResult<ParkingVersionForCenters> {
		val request = RequestBuilder(HttpMethod.GET)
			.setPathSegments(*PATH_SEGMENTS, "centers", "parking", "version")
			.addQueryParameter("lat", latitude.toString())
			.addQueryParameter("lng", longitude.toString())

		return client.executeRequest<ParkingVersionForCentersResponse>(request, responseHandler = null).map { toParkingVersion(it) }
	}

	override suspend fun fetchPositionsById(ids: List<String>): DataResult<ApiListResponse<GeoPositionApiModel>> {
		val request = RequestBuilder(HttpMethod.GET)
			.setPathSegments(*PATH_SEGMENTS, "positions")
			.addQueryParameter("id", *ids.toTypedArray())

		// typeInfo keeps the generic argument of ApiListResponse, so the body decodes as a list of
		// GeoPositionApiModel.
		val response = client.executeRequest<ApiListResponse<GeoPositionApiModel>>(request, typeInfo<ApiListResponse<GeoPositionApiModel>>(), null)

		return response.map { toPositionsResponse(it) }
	}

	override suspend fun fetchGeoCenterPositions(
		geoCenterType: ParkingLocationType,
		ifModifiedSince: String?
	): DataResult<CenterPositionsResponse> {
		val request = RequestBuilder(HttpMethod.GET)
			.setPathSegments(*PATH_SEGMENTS, "centers", geoCenterType.name, "positions")
			.addHeader(HttpHeaders.IfModifiedSince, ifModifiedSince)

		val typeToken = typeInfo<ApiListResponse<GeoPositionApiModel>>()

		val response = client.executeTyped<ApiListResponse<GeoPositionApiModel>>(request, typeToken, null)

		val fallbackedResponse = response.withFallbackData(ApiListResponse(emptyResult()))
		// Headers are read from the fallback response, which keeps the original headers, so a 304
		// reply still passes its Last-Modified value on.
		val lastModifiedDate = fallbackedResponse.headers.get(HttpHeaders.LastModified)

		return fallbackedResponse.result.map { toGeoCenterResponse(lastModifiedDate, it) }
	}

	override suspend fun fetchPositionsByManagedId(
		centerManagedIds: List<String>,
		ifModifiedSince: String?
	): DataResult<CenterPositionsResponse> {
		val request = RequestBuilder(HttpMethod.GET)
			.setPathSegments(*PATH_SEGMENTS, "centers", "positions")
			.addQueryParameter("centerManagedId", *centerManagedIds.toTypedArray())
			.addHeader(HttpHeaders.IfModifiedSince, ifModifiedSince)

		val typeToken = typeInfo<ApiListResponse<GeoPositionApiModel>>()
		val response = client.executeTyped<ApiListResponse<GeoPositionApiModel>>(request, typeToken, null)

		val fallbackedResponse = response.withFallbackData(ApiListResponse(emptyResult()))
		val lastModifiedDate = fallbackedResponse.headers.get(HttpHeaders.LastModified)

		return fallbackedResponse.result.map { toGeoCenterManagedResponse(lastModifiedDate, it) }
	}

	override suspend fun fetchCenters(ifModifiedSince: String?): DataResult<CentersResponseHolder> {
		val request = RequestBuilder(HttpMethod.GET)
			.setPathSegments(*PATH_SEGMENTS, "centers")
			.addHeader(HttpHeaders.IfModifiedSince, ifModifiedSince)

		val typeToken = typeInfo<GeoCentersResponseApiModel>()
		val response = client.executeTyped<GeoCentersResponseApiModel>(request, typeToken, null)

		// Both lists of the centers model start empty in the fallback case.
		val fallbackedResponse = response.withFallbackData(
			GeoCentersResponseApiModel(emptyResult(), emptyResult())
		)

		val headers = fallbackedResponse.headers
		// Only fetchCenters forwards Cache-Control to its caller.
		val cacheControlHeader = headers.get(HttpHeaders.CacheControl)
		val lastModifiedDate = fallbackedResponse.headers.get(HttpHeaders.LastModified)

		return fallbackedResponse.result.map {
			toCenterPosition(cacheControlHeader, lastModifiedDate, it)
		}
	}

	private fun toCenterPosition(
		cacheControlHeader: String?,
		lastModifiedDate: String?,
		it: GeoCentersResponseApiModel
	) = CentersResponseHolder(it, cacheControlHeader, lastModifiedDate)

	// A version other than the two known ones is UNKNOWN.
	private fun toParkingVersion(it: ParkingVersionForCentersResponse) = ParkingVersionForCenters(
		ParkingVersion.entries.firstOrNull { version -> version.name == it.version } ?: ParkingVersion.UNKNOWN,
		it.centerManagedIds.valuesCopy,
	)

	/**
	 * Puts the results' valuesCopy into a new SafeApiList inside a fresh ApiListResponse.
	 */
	private fun toPositionsResponse(it: ApiListResponse<GeoPositionApiModel>) =
		ApiListResponse(results = SafeApiList(it.results.valuesCopy))

	private fun toGeoCenterResponse(lastModifiedDate: String?, it: ApiListResponse<GeoPositionApiModel>) =
		CenterPositionsResponse(it.results.valuesCopy, lastModifiedDate)

	/**
	 * Same body as toGeoCenterResponse, used by fetchPositionsByManagedId.
	 */
	private fun toGeoCenterManagedResponse(lastModifiedDate: String?, it: ApiListResponse<GeoPositionApiModel>) =
		CenterPositionsResponse(it.results.valuesCopy, lastModifiedDate)

	// A not-modified or no-content reply is turned into a success carrying the given data.
	private fun <T : Any> ApiResponse<T>.withFallbackData(successData: T): ApiResponse<T> {
		// Because of the safe call, a successful result has no error and never counts as not
		// modified.
		val isNotModified = result.error?.type == ApiErrorType.NOT_MODIFIED
		val isMissingContent = statusCode == HttpStatusCode.NoContent.value

		// For any other reply, takeUnless returns the response untouched. Otherwise copy keeps the
		// status code and headers and swaps only the result, so a 304 carrying a NOT_MODIFIED
		// error becomes Success(empty list) with its Last-Modified header intact.
		return this.takeUnless { isNotModified || isMissingContent } ?: copy(
			result = DataResult.Success(successData)
		)
	}

	companion object {
		/**
		 * Spread first into every path, so fetchCenters calls api/v1/geo/centers.
		 */
		private val PATH_SEGMENTS = arrayOf("api", "v1", "geo")
	}
}
