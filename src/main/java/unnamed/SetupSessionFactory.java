/*
 * Builds a ChargingCodePresenterContract from the module's createCodeView and passes the result
 * through ResponseAdapters.checkNotNull before returning it.
 */
package unnamed;

public final class SetupSessionFactory implements ConverterProvider
{
    public static ChargingCodePresenterContract create(final ElectricVehicleModule module, final ChargingCodeInteractor api, final ErrorDescriber describer, final EventsFacade logger)
    {
        return ResponseAdapters.checkNotNull(module.createCodeView(api, describer, logger));
    }
}
