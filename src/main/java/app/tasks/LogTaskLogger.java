package app.tasks;

import platform.FileAccess;

import btree.Task;

public class LogTaskLogger implements TaskLogger {


    @Override
    public void logStart(String id, String tag) {
        FileAccess.logger.log(tag, "[" + id + "] Start");
    }

    @Override
    public void logExecute(String id, String tag, Task.Status element) {
        // name() throws if element is null. logEnd concatenates instead, so a null prints as
        // "null".
        FileAccess.logger.log(tag, "[" + id + "] Execute " + element.name());
    }

    @Override
    public void logEnd(String id, String tag, Task.Status element) {
        FileAccess.logger.log(tag, "[" + id + "] End " + element);
    }
}
