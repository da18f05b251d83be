/*
 * Saves a User through the AppDB user DAO on an AsyncTask background thread, then reports back on
 * the main thread through CompletionHandler.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.os.AsyncTask;

import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mRepo.AppDB;

public class DBHelper {

    public interface CompletionHandler<T> {
        void onCompletion(T data);
    }

    public static void saveUser(final Context context, final User user, final CompletionHandler handler) {
        // A null user does nothing, and the handler is never called.
        if (user != null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    // An id above 0 is taken to mean a stored row, which is updated. An id of 0 or
                    // less is inserted.
                    if (user.id > 0) {
                        AppDB.getInstance(context).getUserDao().update(user);
                    } else {
                        AppDB.getInstance(context).getUserDao().insert(user);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (handler != null) {
                        // The handler receives the same user object that was passed in.
                        handler.onCompletion(user);
                    }
                }
            }.execute();

        }
    }

}
