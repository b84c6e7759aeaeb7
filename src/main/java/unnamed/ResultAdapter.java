/*
 * Asks the module for a view model built from the password changer and error formatter, then
 * returns it wrapped by ResponseAdapters.wrap as the presenter contract.
 */
package unnamed;

public final class ResultAdapter implements ConverterProvider {

    public static ChangePasswordPresenterContract adapt(EosPresenterModule eosPresenterModule, PasswordChanger passwordChanger, ErrorMessageFormatter errorMessageFormatter) {
        return ResponseAdapters.wrap(eosPresenterModule.provideViewModel(passwordChanger, errorMessageFormatter));
    }
}
