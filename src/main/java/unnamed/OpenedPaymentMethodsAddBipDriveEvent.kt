/*
 * Named event whose data is a ComesFromEventParams built with no arguments.
 */
package unnamed

class OpenedPaymentMethodsAddBipDriveEvent() : NamedData {
    override val name = "OPENED_PAYMENT_METHODS_ADD_BIP_DRIVE"
    override val data : EventData = ComesFromEventParams()
}
