/*
 * Holds one vehicle: id, optional description, plate and express entry flag.
 */
package unnamed

data class Vehicle (

	val id                    : String       ,
	val expressEntryActivated : Boolean      ,
	val description           : String?,
	val plate                 : VehiclePlate

)
