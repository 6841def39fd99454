package app.level;

import s1.a_2;

import util2.j_2;

import x.i_2;

/**
 * Shared factory instance; each invoke builds a new camera and calls f(false) on it.
 */
final class CameraProvider extends j_2 implements a_2 {
    public static final CameraProvider INSTANCE = new CameraProvider();

    CameraProvider() {
        super(0);
    }

    @Override
    public final i_2 invoke() {
        i_2 cameraObj = new i_2();
        cameraObj.f(false);
        return cameraObj;
    }
}
