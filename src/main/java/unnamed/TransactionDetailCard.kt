/*
 * Builds the detail card for a history entry. toCard picks a builder by ParkingActivity subtype,
 * and each builder assembles a header config (title, row list and payment footer) plus a separate
 * invoice footer. Rows are gathered with listOfNotNull, so an absent date, park, city, vehicle or
 * transaction drops its row instead of leaving a gap. The payment footer always comes from
 * createFooter. The invoice footer comes from createInvoiceFooter for every subtype except
 * SubscriptionSlot, which builds its own disclaimer-only footer. Builders keep no state, so they
 * can be called in any order.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

/**
 * Used only by the offense card, which pairs the emission date with a localized label.
 */
private fun createLabelDateItem(label: String, date: String) =
  DetailInfoItem.DateItem(label = label, dateLabel = date)

/**
 * Chooses the footer layout from whether a charge date is known. With a cost of "5,00" and a
 * chargedDate of "12/03", it gives the standard footer with the "paid at" label, the cost on the
 * right and the date beneath. With no chargedDate, it gives the compact footer with the plain
 * "paid" label and the cost.
 */
private fun createFooter(
  totalCost: String,
  chargedDate: String?,
  stringsManager: LocalizedResources
): SerializableMarker {
  return if (chargedDate != null) {
    ListFooterStandardComponent.SetupConfig.Positive(
      leftTitle = stringsManager.getString(R.string.product_details_payed_at_label),
      rightTitle = totalCost,
      leftSubtitle = chargedDate
    )
  } else {
    ListFooterCompactComponent.SetupConfig.Positive(
      leftTitle = stringsManager.getString(R.string.product_details_payed_label),
      rightTitle = totalCost
    )
  }
}

/**
 * Turns a city into its row, with the address line only when one is known. The ticket, on-street
 * pass and offense cards use it.
 */
private fun createPaymentItem(city: HistoryCityViewModel): DetailInfoItem.CityItem {
  // Reading the property into a local val lets the null check below smart-cast it to a non-null
  // String for the standard item.
  val address = city.positionName
  return if (address != null) {
    DetailInfoItem.CityItem.StandardCityItem(
      cityName = city.cityName,
      address = address,
    )
  } else {
    DetailInfoItem.CityItem.CompactCityItem(
      cityName = city.cityName
    )
  }
}

/**
 * A null transaction yields a footer whose invoice id, refund id and disclaimer are all null. Every
 * builder except the subscription one shares this footer.
 */
private fun createInvoiceFooter(
  transaction: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailFooter {
  val invoiceId = transaction?.billingDocumentId
  val refundId = transaction?.refundBillingDocumentId
  // getString runs on every call; takeIf only decides whether the text is kept. The disclaimer
  // appears only when a transaction has no invoice, and a null transaction counts as false.
  val invoiceUnavailable = stringsManager.getString(R.string.history_detail_downloadinvoice_notavailable).takeIf {
    transaction != null && invoiceId == null
  }

  // Example: a transaction with billingDocumentId "A1" and no refund gives primaryText "A1",
  // secondaryText null and no note. A transaction with neither id gives two null texts and the
  // unavailability note.
  return DetailFooter(
    note = invoiceUnavailable,
    primaryText = invoiceId,
    secondaryText = refundId,
  )
}

/**
 * Card for a charging session. The connector type, connector and charging station rows are always
 * present, and the dates and payment row are added only when present. The header title formats the
 * consumed energy into a localized template.
 */
private fun createElectricVehicleCard(
  session: ParkingActivity.EVSession,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  // The order here is the order in which rows are handed to the config. listOfNotNull removes any
  // null entry, including a null plate row.
  val items = listOfNotNull(
    DetailInfoItem.ConnectorTypeItem(
      iconRes = session.connectorType.connectorTypeIconSmall(),
      description = session.connectorDescription
    ),
    DetailInfoItem.ConnectorItem(session.connectorName),
    session.startDate?.let { DetailInfoItem.StartDateItem(it) },
    session.endDate?.let { DetailInfoItem.EndDateItem(it) },
    DetailInfoItem.ChargingStationItem(session.chargingStationName),
    DetailRowFactory.createPlateRow(session.vehicle, null),
    transactionViewModel?.let { toTransactionItem(it) }
  )

  // String.format fills the template's placeholder with consumedEnergy using the default locale,
  // so the template must contain a matching format specifier.
  val content = DetailInfoComponent.Config(
    header = DetailInfoHeaderComponent.DefaultConfig(
      title = String.format(
        stringsManager.getString(R.string.history_card_title_electric_vehicle),
        session.consumedEnergy
      ),
      subtitle = null,
      statusLabelConfig = null
    ),
    items = items,
    footer = createFooter(
      session.totalCost,
      session.chargedDate,
      stringsManager
    ),
    backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
  )

  // The whole info config goes in as the card header. The invoice footer sits outside it, below
  // the payment footer.
  return DetailCard(
    header = content,
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * Older charging-session card. Compared with the newer one it has no connector or station rows and
 * no plate row, but it adds an optional park row and a fare row built from costPerUnit.
 */
private fun createEnergyCard(
  session: ParkingActivity.EVSessionLegacy,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  val itemList = listOfNotNull(
    session.startDate?.let { startDate ->
      DetailInfoItem.StartDateItem(startDateLabel = startDate)
    },

    session.endDate?.let { endDate ->
      DetailInfoItem.EndDateItem(endDateLabel = endDate)
    },

    session.park?.let { parkItem -> toPriceItem(parkItem) },

    DetailInfoItem.ElectricVehicleFareItem(costPerUnit = session.costPerUnit),

    transactionViewModel?.let { toTransactionItem(transaction = it) }
  )

  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = String.format(
          stringsManager.getString(R.string.history_card_title_electric_vehicle),
          session.consumedEnergy
        ),
        subtitle = null,
        statusLabelConfig = null
      ),
      items = itemList,
      footer = createFooter(session.totalCost, session.chargedDate, stringsManager),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

private fun createMultipassCard(
  pass: ParkingActivity.Multipass,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  // Only a uses-based limit produces a title. Any other MultipassLimit, or a null uses count,
  // leaves the title as an empty string.
  val limit = pass.value as? MultipassLimit.UsesLimit
  // The count is passed twice, once to pick the plural form and once as the format argument. For
  // example, 3 selects the plural form and prints 3.
  val usesText = limit?.uses?.let {
    stringsManager.formatQuantity(R.plurals.history_card_title_multipass, it, it)
  } ?: ""

  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = usesText
      ),
      items = listOfNotNull(
        pass.park?.let { parkItem -> toPriceItem(parkItem) },
        DetailRowFactory.createPlateRow(pass.vehicle, null),
        transactionViewModel?.let { viewModel -> toTransactionItem(viewModel) }
      ),
      footer = createFooter(
        totalCost = pass.totalCost,
        chargedDate = pass.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * Off-street session card: the title is the session duration, and the location row comes from the
 * park through toPriceItem.
 */
private fun createPlainCard(
  session: ParkingActivity.OffStreetSession,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(title = session.duration, subtitle = null, statusLabelConfig = null),
      items = listOfNotNull(
        session.startDate?.let { DetailInfoItem.StartDateItem(startDateLabel = it) },
        session.endDate?.let { DetailInfoItem.EndDateItem(endDateLabel = it) },
        session.park?.let { toPriceItem(it) },
        DetailRowFactory.createPlateRow(session.vehicle, null),
        transactionViewModel?.let { viewModel -> toTransactionItem(transaction = viewModel) }
      ),
      footer = createFooter(
        totalCost = session.totalCost,
        chargedDate = session.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS,
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager),
  )
}

/**
 * On-street pass card. Here the vehicle is optional, so the plate row appears only when a vehicle
 * exists. The location row comes from the city, not a park.
 */
private fun createOnStreetPassCard(
  pass: ParkingActivity.OnStreetPass,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = String.format(
          stringsManager.getString(R.string.history_card_title_onstreet_pass),
          pass.description
        ),
        subtitle = null,
        statusLabelConfig = null
      ),
      items = listOfNotNull(
        pass.startDate?.let { DetailInfoItem.StartDateItem(startDateLabel = it) },
        pass.endDate?.let { DetailInfoItem.EndDateItem(endDateLabel = it) },
        pass.city?.let { createPaymentItem(it) },
        pass.vehicle?.let { DetailRowFactory.createPlateRow(it, null) },
        transactionViewModel?.let { toTransactionItem(transaction = it) }
      ),
      footer = createFooter(
        totalCost = pass.totalCost,
        chargedDate = pass.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * On-street session card. It matches the off-street card except that the location row comes from
 * the city through createPaymentItem.
 */
private fun createTicketCard(
  session: ParkingActivity.OnStreetSession,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(title = session.duration, subtitle = null, statusLabelConfig = null),
      items = listOfNotNull(
        session.startDate?.let { DetailInfoItem.StartDateItem(startDateLabel = it) },
        session.endDate?.let { DetailInfoItem.EndDateItem(endDateLabel = it) },
        session.city?.let { createPaymentItem(it) },
        DetailRowFactory.createPlateRow(session.vehicle, null),
        transactionViewModel?.let { viewModel -> toTransactionItem(transaction = viewModel) }
      ),
      footer = createFooter(
        totalCost = session.totalCost,
        chargedDate = session.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * Current prebook card: the title formats the description into the prebook template, and the plate
 * row always comes from the vehicle.
 */
private fun createPrebookCard(
  prebook: ParkingActivity.Prebook,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = String.format(
          stringsManager.getString(R.string.history_card_title_prebook),
          prebook.description
        ),
        subtitle = null,
        statusLabelConfig = null
      ),
      items = listOfNotNull(
        prebook.startDate?.let { DetailInfoItem.StartDateItem(startDateLabel = it) },
        prebook.endDate?.let { DetailInfoItem.EndDateItem(endDateLabel = it) },
        prebook.park?.let { toPriceItem(it) },
        DetailRowFactory.createPlateRow(prebook.vehicle, null),
        transactionViewModel?.let { toTransactionItem(transaction = it) }
      ),
      footer = createFooter(
        totalCost = prebook.totalCost,
        chargedDate = prebook.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS,
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager),
  )
}

/**
 * Legacy prebook card. It uses the same title template as the current prebook, but the vehicle may
 * be null, in which case the plate row is omitted.
 */
private fun createPrebookWithLinkCard(
  prebook: ParkingActivity.PrebookLegacy,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  val items = listOfNotNull(
    prebook.startDate?.let { DetailInfoItem.StartDateItem(startDateLabel = it) },
    prebook.endDate?.let { DetailInfoItem.EndDateItem(endDateLabel = it) },
    prebook.park?.let { parkItem -> toPriceItem(parkItem) },
    prebook.vehicle?.let { DetailRowFactory.createPlateRow(it, null) },
    transactionViewModel?.let { toTransactionItem(it) }
  )

  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = String.format(
          stringsManager.getString(R.string.history_card_title_prebook),
          prebook.description
        ),
        subtitle = null,
        statusLabelConfig = null
      ),
      items = items,
      footer = createFooter(
        totalCost = prebook.totalCost,
        chargedDate = prebook.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * Subscription card. It takes no transaction, so its payment row comes from the subscription's own
 * optional payment method. The park is passed to toPriceItem without a null check, and the
 * subtitle formats the contract id into a localized label.
 */
private fun createSubscriptionCard(
  subscription: ParkingActivity.SubscriptionSlot,
  stringsManager: LocalizedResources
): DetailCard {

  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = subscription.planName,
        subtitle = String.format(
          stringsManager.getString(R.string.history_detail_subscriptionslot_contract_label),
          subscription.contractId,
        ),
        statusLabelConfig = null
      ),
      items = listOfNotNull(
        subscription.startDate?.let { startDate ->
          DetailInfoItem.StartDateItem(startDateLabel = startDate)
        },
        toPriceItem(park = subscription.park),
        DetailRowFactory.createPlateRow(vehicle = subscription.vehicle, highlightCta = null),
        subscription.paymentMethod?.let { paymentMethod ->
          DetailRowFactory.createPaymentRow(method = paymentMethod)
        },
      ),
      footer = createFooter(subscription.totalCost, subscription.chargedDate, stringsManager),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = DetailFooter(
      primaryText = null,
      secondaryText = null,
      note = stringsManager.getString(R.string.history_detail_subscriptionslot_invoice_disclaimer).takeIf {
        // The disclaimer is shown only when the subscription asks for it. The invoice and refund
        // texts of this footer are always null.
        subscription.showInvoiceMessage
      }
    )
  )
}

/**
 * Entry point that maps any ParkingActivity to its card. The transaction is forwarded to every
 * builder except the subscription one, which ignores it.
 */
fun ParkingActivity.toCard(
  stringsManager: LocalizedResources,
  transactionViewModel: HistoryTransaction?
): DetailCard {
  val parkingActivity = this
  // This when is an expression with no else branch, so it must cover every subtype; a new subtype
  // needs its own branch and builder here.
  return when (parkingActivity) {
    is ParkingActivity.OnStreetSession -> createTicketCard(
      session = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.OffStreetSession -> createPlainCard(
      session = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.OnStreetPass -> createOnStreetPassCard(
      pass = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.PrebookLegacy -> createPrebookWithLinkCard(
      prebook = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.Prebook -> createPrebookCard(
      prebook = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.SubscriptionSlot -> createSubscriptionCard(
      subscription = parkingActivity,
      stringsManager = stringsManager
    )

    is ParkingActivity.EVSessionLegacy -> createEnergyCard(
      session = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.EVSession -> createElectricVehicleCard(
      session = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.Offense -> createPaidOffenseCard(
      offense = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )

    is ParkingActivity.Multipass -> createMultipassCard(
      pass = parkingActivity,
      transactionViewModel = transactionViewModel,
      stringsManager = stringsManager
    )
  }
}

/**
 * Paid offense card. The title is the offense reference, with a positive status label showing the
 * localized paid text. The first row pairs the emission date with its localized label.
 */
private fun createPaidOffenseCard(
  offense: ParkingActivity.Offense,
  transactionViewModel: HistoryTransaction?,
  stringsManager: LocalizedResources
): DetailCard {
  val itemList = listOfNotNull(
    offense.emissionDate?.let { emissionDate ->
      createLabelDateItem(
        label = stringsManager.getString(R.string.product_details_emission_label),
        date = emissionDate
      )
    },
    offense.city?.let { cityItem -> createPaymentItem(cityItem) },
    DetailRowFactory.createPlateRow(offense.vehicle, null),
    transactionViewModel?.let { language -> toTransactionItem(transaction = language) }
  )

  return DetailCard(
    header = DetailInfoComponent.Config(
      header = DetailInfoHeaderComponent.DefaultConfig(
        title = offense.reference,
        subtitle = null,
        statusLabelConfig = StatusLabelComponent.LabelConfig.Positive(
          text = stringsManager.getString(R.string.offense_payment_confirmation_payed_status_label)
        )
      ),
      items = itemList,
      footer = createFooter(
        totalCost = offense.totalCost,
        chargedDate = offense.chargedDate,
        stringsManager = stringsManager
      ),
      backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
    ),
    footer = createInvoiceFooter(transactionViewModel, stringsManager)
  )
}

/**
 * Park row with the same split as createPaymentItem. A known address gives the standard item; a
 * null address gives the compact item with the name only.
 */
private fun toPriceItem(park: HistoryParkViewModel): DetailInfoItem.ParkItem {
  val address = park.address
  return if (address != null) {
    DetailInfoItem.ParkItem.StandardParkItem(
      name = park.name,
      address = address,
    )
  } else {
    DetailInfoItem.ParkItem.CompactParkItem(
      name = park.name
    )
  }
}

/**
 * Only the transaction's payment method is read; every other field of the transaction is ignored
 * for this row.
 */
private fun toTransactionItem(transaction: HistoryTransaction): DetailInfoItem {
  return DetailRowFactory.createPaymentRow(method = transaction.paymentMethod)
}
