// Stand-in for the photo-editor SDK's entry point (the SDK's missing parts can't be had here):
// it keeps the application so the editor stand-ins can reach its resources. It holds no key or
// licence of its own, and every feature is available.
package ly.img.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.renderscript.RenderScript;

public class PESDK {

    private static Application application;
    private static RenderScript renderScript;

    public static void init(Application app) {
        application = app;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Resources getAppResource() {
        return application.getResources();
    }

    public static synchronized RenderScript getAppRsContext() {
        if (renderScript == null) {
            renderScript = RenderScript.create(application);
        }
        return renderScript;
    }

    public static boolean hasFeature(Feature feature) {
        return true;
    }
}
