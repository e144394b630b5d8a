// Stand-in for the JPush Android client's JCommonService (cn.jpush.android.service), which is not served
// here: the service the app subclasses so JPush runs in the app's process. It does nothing itself.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
