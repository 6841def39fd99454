package app.client;

import engine.FileAccess;

import reflect.TypeInfo;

import util2.Intrinsics;

import app.physics2.MessageSink;

/**
 * Sends MessageSink output to the engine log, tagged with the name of the given TypeInfo.
 */
public final class LoggerAdapter implements MessageSink {
    private final TypeInfo tag;

    public LoggerAdapter(TypeInfo clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        this.tag = clazz;
    }

    @Override
    public void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        FileAccess.app.log(this.tag.getName(), msg);
    }

    @Override
    public void logWarning(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Warnings go out on the error channel.
        FileAccess.app.error(this.tag.getName(), msg);
    }
}
