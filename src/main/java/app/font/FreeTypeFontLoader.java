package app.font;

import app.joint.JointUtilsKt;
import p.b_2;
import q.e_2;
import q.n_2;
import s0.d_2;

public class FreeTypeFontLoader extends n_2 {
    public FreeTypeFontLoader(final e_2 resolver) {
        super(resolver);
    }

    /**
     * The parameter is only checked. Both create methods always receive null LoaderParameters from
     * this class.
     */
    @Override
    public d_2 a(final String fileName, final w.a_2 file, final b_2 parameter) {
        JointUtilsKt.checkParameters(parameter);
        return this.createFontData(fileName, file, null);
    }

    /**
     * Same as the method above: the given parameter is checked, and null is passed on in its
     * place.
     */
    @Override
    public Object c(final p.d_2 manager, final String fileName, final w.a_2 file, final b_2 parameter) {
        JointUtilsKt.checkParameters(parameter);
        return this.createFontHandle(manager, fileName, file, null);
    }

    public d_2 createFontData(final String fileName, final w.a_2 file, final LoaderParameters loaderParameters) {
        return null;
    }

    public com.badlogic.gdx.graphics.g2d.freetype.a_2 createFontHandle(final p.d_2 assetManager, final String fileName, final w.a_2 file, final LoaderParameters loaderParameters) {
        return file.d().equals("gen") ? new com.badlogic.gdx.graphics.g2d.freetype.a_2(file.u(file.j())) : new com.badlogic.gdx.graphics.g2d.freetype.a_2(file);
    }

    /**
     * An empty base type for loader parameters. The overrides above never pass an instance of it.
     */
    public abstract static class LoaderParameters extends b_2 {
    }
}
