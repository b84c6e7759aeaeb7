package unnamed

/**
 * Opening of the panel that tells the VAT number was not found.
 */
class VatNotFoundAction : NamedData {

    override val name: String = "SUBSCRIPTION_VAT_NOT_FOUND_OPENED"

    override val data: EventData = ComesFromEventParams()
}
