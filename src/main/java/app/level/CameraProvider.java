package app.level;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Shared factory instance; each invoke builds a new camera and calls setToOrtho(false) on it.
 */
final class CameraProvider extends Lambda implements Function0 {
    public static final CameraProvider INSTANCE = new CameraProvider();

    CameraProvider() {
        super(0);
    }

    @Override
    public final OrthographicCamera invoke() {
        OrthographicCamera cameraObj = new OrthographicCamera();
        cameraObj.setToOrtho(false);
        return cameraObj;
    }
}
