/*
 * A time zone that pairs a UTC offset with a zone id. The one-argument constructor takes the id
 * from offset.zoneId().
 */
package unnamed

import java.time.ZoneId
import kotlinx.serialization.Serializable

@Serializable(with = ZonedUtcOffsetSerializer::class)
class ZonedUtcOffset(private val offset: UtcOffset, zoneId: ZoneId) : ZoneIdTimeZone(zoneId) {

  constructor(offset: UtcOffset) : this(offset, offset.zoneId())
}
