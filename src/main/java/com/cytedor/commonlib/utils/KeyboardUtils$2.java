package com.cytedor.commonlib.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

final class KeyboardUtils$2 extends ResultReceiver {

    Context context;

    protected KeyboardUtils$2() {
        super(new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    @Override
    protected void onReceiveResult(int result, Bundle resultData) {
        // Toggles only for codes 0 or 2, the counterpart of KeyboardUtils$1, which handles 1 and
        // 3.
        if ((result == 0) || (result == 2)) {
            SoftInputUtils.toggleSoftInput(this.context);
        }
    }
}
