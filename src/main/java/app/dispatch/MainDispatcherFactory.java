package app.dispatch;

import android.os.Looper;

import async.core.CoroutineDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class MainDispatcherFactory implements app.threadcontext.MainDispatcherFactory {

    @Override
    public int getPriority() {
        // Half of Integer.MAX_VALUE, which leaves headroom for priorities above this factory.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public String getErrorMessage() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public CoroutineDispatcher createDispatcher(List allFactories) 
        throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        Looper mainLooper = Looper.getMainLooper();
        // Fails here with a clear message when no main looper exists, rather than later inside the
        // dispatcher.
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }

        return new HandlerDispatcher(HandlerContext.asHandler(mainLooper, true), null, 2, null);
    }
}
