package com.brimeno.tunnel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SSHTunnelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
