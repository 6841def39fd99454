package app.client;

import com.badlogic.gdx.Gdx;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Intrinsics;

import app.physics2.MessageSink;

/**
 * Sends MessageSink output to the engine log, tagged with the name of the given KClass.
 */
public final class LoggerAdapter implements MessageSink {
    private final KClass tag;

    public LoggerAdapter(KClass clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        this.tag = clazz;
    }

    @Override
    public void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Gdx.app.log(this.tag.getSimpleName(), msg);
    }

    @Override
    public void logWarning(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Warnings go out on the error channel.
        Gdx.app.error(this.tag.getSimpleName(), msg);
    }
}
