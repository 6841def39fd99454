package app.tasks;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.ai.btree.Task;

public class LogTaskLogger implements TaskLogger {


    @Override
    public void logStart(String id, String tag) {
        Gdx.app.log(tag, "[" + id + "] Start");
    }

    @Override
    public void logExecute(String id, String tag, Task.Status status) {
        // name() throws if status is null. logEnd concatenates instead, so a null prints as
        // "null".
        Gdx.app.log(tag, "[" + id + "] Execute " + status.name());
    }

    @Override
    public void logEnd(String id, String tag, Task.Status status) {
        Gdx.app.log(tag, "[" + id + "] End " + status);
    }
}
