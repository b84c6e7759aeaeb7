/*
 * Static helper that stores the given FactoryHolder in the activity's factoryHolder field, with no
 * injector instance needed.
 */
package unnamed;

import com.solvezo.empark.presentation.account.personal_data.PersonalDataActivity;

public final class PersonalDataActivityInjector implements MembersInjector<PersonalDataActivity> {

  public static void injectFactory(final PersonalDataActivity personalDataActivity, FactoryHolder factory) {
    personalDataActivity.factoryHolder = factory;
  }
}
