/*
 * Binds BaseDao to ExplanationBean rows keyed by Long and adds no queries of its own.
 */
package com.cytedor.qzhitou.localdb.dao;

import com.cytedor.qzhitou.database.bean.ExplanationBean;

import org.greenrobot.greendao.AbstractDao;

public class ExplanationDao extends BaseDao<ExplanationBean, Long> {

    public ExplanationDao(AbstractDao<ExplanationBean, Long> dao) {
        super(dao);
    }
}
