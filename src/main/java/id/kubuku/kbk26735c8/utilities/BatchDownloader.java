package id.kubuku.kbk26735c8.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the shelf with its latest reply (extra "data"); the app's screens only start it.
 */
public class BatchDownloader extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, and null tells binders it offers no interface.
        return null;
    }
}
