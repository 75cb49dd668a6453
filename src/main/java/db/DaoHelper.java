package db;

import android.content.Context;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.greendao.DaoMaster;
import com.lorvono.ydmerge.greendao.DaoSession;

import app.common.AppConstants;

/**
 * Opens the local download database (AppConstants.DB_FILE_NAME) once and hands out its session.
 */
public class DaoHelper {

    private static DaoHelper instance;

    private final DaoSession daoSession;

    private DaoHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, AppConstants.DB_FILE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Called from MyApplication.onCreate: opens the database for the running application.
     */
    public static synchronized void init() {
        instance = new DaoHelper(MyApplication.getInstance());
    }

    public static synchronized DaoHelper getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
