package unnamed

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * This SupportSQLiteOpenHelper Factory creates a [CopyOpenHelper] around the helper made by
 * the delegate factory, handing it the sources the database may be copied from.
 */
internal class AssetCopyOpenHelperFactory(
    private val mCopyFromAssetPath: String?,
    private val mCopyFromFile: File?,
    private val mCopyFromInputStream: Callable<InputStream>?,
    private val mDelegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration):
            SupportSQLiteOpenHelper {
        // The delegate's helper is created here, once per create call, and wrapped. The three copy
        // sources are passed through as given, and any of them may be null.
        return CopyOpenHelper(
            configuration.a,
            mCopyFromAssetPath,
            mCopyFromFile,
            mCopyFromInputStream,
            configuration.c.a,
            mDelegate.create(configuration))
    }
}
