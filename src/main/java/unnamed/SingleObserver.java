/*
 * Declares callbacks for subscription, failure and a single successful value.
 */
package unnamed;

public interface SingleObserver<T> {

    void onSubscribe(final Subscription2 subscription2);

    void onError(Throwable error);

    void onSuccess(T success);
}
