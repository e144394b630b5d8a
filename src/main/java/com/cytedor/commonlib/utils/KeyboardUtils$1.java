package com.cytedor.commonlib.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

final class KeyboardUtils$1 extends ResultReceiver {

    Context context;

    protected KeyboardUtils$1() {
        super(new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    @Override
    protected void onReceiveResult(int result, Bundle resultData) {
        // Toggles only for codes 1 or 3. The context field must be assigned before any result
        // arrives.
        if ((result == 1) || (result == 3)) {
            SoftInputUtils.toggleSoftInput(this.context);
        }
    }
}
