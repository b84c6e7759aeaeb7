package unnamed;

import com.solvezo.empark.presentation.more_options.MoreOptionsActivity;

/**
 * Injects the fields of {@link MoreOptionsActivity}.
 */
public final class MoreOptionsActivityMembersInjector implements FieldInjector<MoreOptionsActivity> {

    /**
     * Injects the screen refreshable into the activity.
     *
     * @param instance The activity to inject into.
     * @param myScreenRefreshable The value to inject.
     */
    public static void injectMyScreenRefreshable(MoreOptionsActivity instance, ScreenRefreshable myScreenRefreshable) {
        // A direct field write from another package, so the field must stay public.
        instance.myScreenRefreshable = myScreenRefreshable;
    }

    /**
     * Injects the event bus into the activity.
     *
     * @param instance The activity to inject into.
     * @param eventBus The value to inject.
     */
    public static void injectEventBus(MoreOptionsActivity instance, RxEventBus eventBus) {
        // A direct field write from another package, so the field must stay public.
        instance.eventBus = eventBus;
    }
}
