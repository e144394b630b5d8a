/*
 * Hands out one shared DaoProvider and, through it, one wrapper per table. Each wrapper is built
 * on first request around the greenDAO DAO taken from DatabaseManager's single session. The
 * getters are synchronized, so two threads cannot create duplicate wrappers.
 */
package com.cytedor.qzhitou.localdb;

import com.cytedor.qzhitou.localdb.dao.AnnouncementDao;
import com.cytedor.qzhitou.localdb.dao.DatabaseManager;
import com.cytedor.qzhitou.localdb.dao.ExplanationDao;

/**
 * 各数据表 dao 的获取入口
 */
public class DaoProvider {

    private AnnouncementDao announcementDao;

    private ExplanationDao explanationDao;

    private static DaoProvider instance;

    public static DaoProvider getInstance() {
        if (instance == null) {
            synchronized (DaoProvider.class) {
                // Checked again inside the lock, so two threads arriving together still create
                // only one instance.
                if (instance == null) {
                    instance = new DaoProvider();
                }
            }
        }

        return instance;
    }

    /**
     * 获取公告的dao
     * @return AnnouncementDao
     */
    synchronized public AnnouncementDao getAnnouncementDao() {
        if (announcementDao == null) {
            announcementDao = new AnnouncementDao(DatabaseManager.getInstance().getDaoSession().getAnnouncementBeanDao());
        }

        return announcementDao;
    }

    /**
     * 获取 ExplanationBean 的dao
     * @return ExplanationDao
     */
    synchronized public ExplanationDao getExplanationDao() {
        if (explanationDao == null) {
            explanationDao = new ExplanationDao(DatabaseManager.getInstance().getDaoSession().getExplanationBeanDao());
        }

        return explanationDao;
    }

}
