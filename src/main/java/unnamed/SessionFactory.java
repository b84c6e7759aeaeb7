/*
 * Builds a ScreenRefreshable by asking the given source for one and passing the result through
 * ResponseAdapters.checkNotNull before returning it.
 */
package unnamed;

public final class SessionFactory implements ConverterProvider
{
    public static ScreenRefreshable create(final SessionSource source, final SessionRequest request, final LocalizedResources resources)
    {
        return ResponseAdapters.checkNotNull(source.createScreenRefreshable(request, resources));
    }
}
