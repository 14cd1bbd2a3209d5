package com.eb.worker.view.main;

import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;

/**
 * Forwards onError to MainActivity.showUserDataError, passing the activity captured at
 * construction and the error.
 */
public final class UserDataErrorHandler implements OnError {
   private final MainActivity activity;

   public UserDataErrorHandler(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(ErrorInfo info) throws Exception {
      MainActivity.showUserDataError(this.activity, info);
   }
}
