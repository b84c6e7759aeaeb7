package unnamed

/**
 * Field-for-field copy. toDto maps the same four fields back.
 */
fun ExpressEntryCreateVehicleForm2.toEntity(): ExpressEntryCreateVehicleForm =
  ExpressEntryCreateVehicleForm(
    this.choices,
    this.plateNumber,
    this.description,
    this.countryChoiceId
  )

fun ExpressEntryCreateVehicleForm.toParkItem(): ParkListItem {
  val description: String = this@toParkItem.description
  val plateNumber: String = this@toParkItem.plateNumber
  val countryChoiceId: String = this@toParkItem.countryChoiceId

  // An unknown countryChoiceId becomes a GENERIC plate instead of letting valueOf throw.
  return ParkListItem(
    description,
    if (PlateType2.entries.any { it.name == countryChoiceId })
      Plate2(plateNumber, PlateType2.valueOf(countryChoiceId))
    else
      Plate2(plateNumber, PlateType2.GENERIC)
  )
}

fun ExpressEntryCreateVehicleForm.toDto(): ExpressEntryCreateVehicleForm2 =
  ExpressEntryCreateVehicleForm2(
    this.choices,
    this.plateNumber,
    this.description,
    this.countryChoiceId
  )
