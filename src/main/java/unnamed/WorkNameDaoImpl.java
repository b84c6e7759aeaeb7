/*
 * Stores and reads pairs of a name and a work_spec_id in the WorkName table through the database.
 * enqueueWork inserts one row inside a transaction. getWorkTags returns every name stored for a
 * spec id. Inserts go through an adapter built once in the constructor, which supplies the SQL and
 * binds a WorkName's two fields to its placeholders.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkNameDaoImpl implements WorkRepository
{
    private final AppDatabase database;
    private final InsertionAdapter<WorkName> insertionAdapter;

    public WorkNameDaoImpl(final AppDatabase db)
    {
        database = db;
        insertionAdapter = new InsertionAdapter<WorkName>(db)
        {
            @Override
            protected String createQuery()
            {
                // INSERT OR IGNORE skips, without error, any row that would break a uniqueness
                // constraint on the table.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SqlStatement2 statement, final WorkName name)
            {
                // Placeholders are numbered from 1, matching the column list: name first, then
                // work_spec_id.
                statement.bindString(1, name.getName());
                statement.bindString(2, name.getWorkSpecId());
            }
        } ;
    }

    public static List<Class<?>> getEmptyClassList()
    {
        return Collections.emptyList();
    }

    @Override
    public void enqueueWork(final WorkName name)
    {
        // Checked before the transaction opens. The transaction is marked successful only after
        // the insert returns, so a failing insert is rolled back in endTransaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try
        {
            insertionAdapter.insert(name);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getWorkTags(final String specId)
    {
        // The query has one placeholder, which the next line fills with specId.
        final RoomQuery query = RoomQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
        query.bindString(1, specId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = CursorUtil.query(database, query, false, null);

        try
        {
            // Sized to the row count. The result is an empty list when no row matches.
            final List<String> list = new ArrayList<String>(cursor.getCount());

            while (cursor.moveToNext())
            {
                list.add(cursor.getString(0));
            }

            return list;
        }
        finally
        {
            // Runs on both success and failure, so the cursor is closed and the query object
            // released even if reading throws.
            cursor.close();
            query.release();
        }
    }
}
