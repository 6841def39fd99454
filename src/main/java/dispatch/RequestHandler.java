package dispatch;

import q.AsyncLoader;
import q.Context;

import k.JointUtilsKt;

import p.AssetManager;

import s0.PlayerStats;
import s0.BodyList;
import s0.KeyedMap;

public class RequestHandler extends AsyncLoader {

    /**
     * Guarded by its own monitor in enqueue and cancel; any other access must lock it too.
     */
    protected BodyList pending = new BodyList(); // очередь на загрузку

    public RequestHandler(Context c) {
        super(c);
    }

    @Override
    public BodyList execute(
            String fileName, w.AssetFile type, p.LoaderParameters parameter) {
        JointUtilsKt.consume(parameter);

        // The incoming parameter is never passed on; the callback here is always null.
        RequestCallback param = null;

        return enqueue(fileName, type, param);
    }

    @Override
    public void submit(AssetManager am, String fileName,
            w.AssetFile type, p.LoaderParameters parameter) {
        JointUtilsKt.consume(parameter);

        RequestCallback param = null;

        dispatch(am, fileName, type, param);
    }

    @Override
    public Object submitAndCancel(AssetManager am, String fileName,
            w.AssetFile type, p.LoaderParameters parameter) {
        JointUtilsKt.consume(parameter);

        RequestCallback param = null;

        cancel(am, fileName, type, param);

        return null;
    }

    /**
     * Запрос на загрузку ресурса
     *
     * @param fn имя файла
     * @param type тип ресурса
     * @param callback обработчик запроса
     */
    public BodyList enqueue(String fn, w.AssetFile type, RequestCallback callback) {

        JointUtilsKt.consume(new PlayerStats().read(RequestKey.class, type));

        synchronized (pending) {

            KeyedMap.Entry asset;

            // A fresh entry per call, keyed by file name with no value, so queuing one name twice
            // leaves two entries.
            asset = new KeyedMap.Entry();
            asset.key = fn;
            asset.value = null;

            pending.add(asset);
        }

        throw null;
    }

    public void dispatch(AssetManager manager, String fn,
            w.AssetFile type, RequestCallback parameter) {

    }

    /**
     * Убрать из очереди запрос с указанным именем файла
     *
     * @param manager менеджер ресурсов
     * @param fn имя файла
     * @param type тип ресурса
     * @param callback обработчик запроса
     */
    public BaseHandler cancel(AssetManager manager, String fn,
            w.AssetFile type, RequestCallback callback) {

        synchronized (pending) {
            // Only the first entry with a matching key is removed; breaking right after
            // removeIndex keeps the shifted indices from being skipped.
            for (int i = 0; i < pending.size; i++) {

                KeyedMap.Entry asset;

                asset = (KeyedMap.Entry) pending.get(i);

                // Stored keys must be non-null Strings; a null fn matches nothing.
                if (((String) asset.key).equals(fn)) {

                    Object param;

                    param = asset.value;

                    JointUtilsKt.consume(param);
                    pending.removeIndex(i);

                    break;
                }
            }
        }

        throw null;
    }

    public static abstract class RequestCallback extends p.LoaderParameters {
    }
}
