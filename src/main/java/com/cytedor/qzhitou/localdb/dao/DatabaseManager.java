/*
 * Owns the app's single greenDAO database. getInstance creates the manager once, and getDaoSession
 * opens the database file and a DaoMaster on first use, then keeps one session. DaoProvider builds
 * its DAOs from that session. Schema upgrades go through MigrationOpenHelper, which migrates the
 * announcement and explanation tables.
 */
package com.cytedor.qzhitou.localdb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.qzhitou.database.bean.AnnouncementBeanDao;
import com.cytedor.qzhitou.database.bean.DaoMaster;
import com.cytedor.qzhitou.database.bean.DaoSession;
import com.cytedor.qzhitou.database.bean.ExplanationBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作管理类
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private MigrationOpenHelper dbHelper;

    /**
     * Read only in createDaoMaster; while it is false, the plain writable database is opened and
     * password is never read.
     */
    private boolean encrypted = false;

    private String password = null;

    private DatabaseManager() {
    }

    private DaoMaster createDaoMaster() {
        // Called only from the synchronized getDaoSession, so the helper and master are created
        // once.
        if (daoMaster == null) {

            dbHelper = new MigrationOpenHelper(BaseApplication.getInstance(),
                    "CytedorDatabase.db", null);

            if (encrypted) {
                daoMaster = new DaoMaster(dbHelper.getEncryptedWritableDb(password));
            } else {
                daoMaster = new DaoMaster(dbHelper.getWritableDb());
            }
        }
        return daoMaster;
    }

    public static DatabaseManager getInstance() {

        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                    // Turns greenDAO's static query logging off when the manager is first created.
                    instance.setDebugLogging(false);
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = createDaoMaster().newSession();
        }
        return daoSession;
    }

    public void setDebugLogging(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    /**
     * Lets MigrationHelper drop and recreate every table through DaoMaster while it migrates.
     */
    public static class SchemaCallback implements MigrationHelper.ReCreateAllTableListener {

        @Override
        public void onCreateAllTables(Database database, boolean ifNotExists) {
            DaoMaster.createAllTables(database, ifNotExists);
        }

        @Override
        public void onDropAllTables(Database database, boolean ifExists) {
            DaoMaster.dropAllTables(database, ifExists);
        }
    }

    public static class MigrationOpenHelper extends DaoMaster.OpenHelper {

        public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {

            // Runs whenever the schema version rises; MigrationHelper rebuilds the listed tables
            // to the new schema and carries their existing rows over.
            MigrationHelper.migrate(
                    db, new SchemaCallback(),
                    AnnouncementBeanDao.class,
                    ExplanationBeanDao.class
                   );
        }
    }
}
