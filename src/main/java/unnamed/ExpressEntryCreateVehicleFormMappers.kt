/*
 * Copies create-vehicle forms to and from their VSO shape field for field, and builds a
 * VehicleCreateRequest from a form.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

/**
 * Field-for-field copy. toCreateVehicleFormVSO maps the same four fields back.
 */
fun ExpressEntryCreateVehicleFormVSO.toCreateVehicleForm(): ExpressEntryCreateVehicleForm =
  ExpressEntryCreateVehicleForm(
    this.choices,
    this.plateNumber,
    this.description,
    this.countryChoiceId
  )

fun ExpressEntryCreateVehicleForm.toParkItem(): VehicleCreateRequest {
  val description: String = this@toParkItem.description
  val plateNumber: String = this@toParkItem.plateNumber
  val countryChoiceId: String = this@toParkItem.countryChoiceId

  // countryChoiceId must match a PlateType name exactly, and it is checked first because valueOf
  // throws on unknown names; e.g. "ES" gives PlateType.ES, while "es" falls back to GENERIC.
  return VehicleCreateRequest(
    description,
    if (PlateType.entries.any { it.name == countryChoiceId })
      VehiclePlate(plateNumber, PlateType.valueOf(countryChoiceId))
    else
      VehiclePlate(plateNumber, PlateType.GENERIC)
  )
}

fun ExpressEntryCreateVehicleForm.toCreateVehicleFormVSO(): ExpressEntryCreateVehicleFormVSO =
  ExpressEntryCreateVehicleFormVSO(
    this.choices,
    this.plateNumber,
    this.description,
    this.countryChoiceId
  )
