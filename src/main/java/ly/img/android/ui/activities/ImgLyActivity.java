/*
 * Provides a base activity that builds its ImgLyIntent and StateHandler on first use and caches
 * both in fields. getStateHandler takes its settings list from getImgLyIntent, and getConfig goes
 * through getStateHandler, so a first call to getConfig creates both objects.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.StateHandler;

/**
 * ImgLy base activity that lazily provides the ImgLy intent and the state handler.
 */
public class ImgLyActivity extends Activity implements ImgLyContext {
    private StateHandler stateHandler = null;
    private ImgLyIntent imgLyIntent = null;

    /**
     * The caller's expected type decides ViewClass through an unchecked cast, so a type mismatch
     * surfaces as ClassCastException at the call site. An unknown id yields null.
     */
    public <ViewClass extends View> ViewClass findView(int id) {
        return (ViewClass) findViewById(id);
    }

    @Override
    public PESDKConfig getConfig() {
        return getStateHandler().getStateModel(PESDKConfig.class);
    }

    @Override
    public ImgLyIntent getImgLyIntent() {
        if (imgLyIntent != null) {
            return imgLyIntent;
        }
        // Wraps the raw intent from super.getIntent together with this activity's runtime class.
        // Later calls return this same cached instance.
        imgLyIntent = ImgLyIntent.create(super.getIntent(), getClass());
        return imgLyIntent;
    }

    @Override
    @Deprecated
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            // Built only once, so later calls keep returning this handler, which holds the
            // settings list read from the cached intent.
            stateHandler = new StateHandler(getImgLyIntent().internal_getSettingsList());
        }

        return stateHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
