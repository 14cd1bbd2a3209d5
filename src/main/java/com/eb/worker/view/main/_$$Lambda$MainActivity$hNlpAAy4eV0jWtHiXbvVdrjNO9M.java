package com.eb.worker.view.main;

import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;

/**
 * Forwards onError to MainActivity._lambda$getUserData$0, passing the activity captured at
 * construction and the error.
 */
public final class _$$Lambda$MainActivity$hNlpAAy4eV0jWtHiXbvVdrjNO9M implements OnError {
   private final MainActivity activity;

   public _$$Lambda$MainActivity$hNlpAAy4eV0jWtHiXbvVdrjNO9M(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(ErrorInfo info) throws Exception {
      MainActivity._lambda$getUserData$0(this.activity, info);
   }
}
