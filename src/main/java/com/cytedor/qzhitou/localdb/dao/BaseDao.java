/*
 * Wraps a greenDAO AbstractDao and forwards single and batch insert or replace, plain insert, key
 * lookup and query building to it. Table-specific DAOs subclass it with their entity and key
 * types.
 */
package com.cytedor.qzhitou.localdb.dao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseDao<T, K> {

    private AbstractDao<T, K> dao;

    public BaseDao(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public void insertOrReplaceAll(List<T> list) {
        dao.insertOrReplaceInTx(list);
    }

    public void insert(T t) {
        dao.insert(t);
    }

    public void insertOrReplace(T t) {
        dao.insertOrReplace(t);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    public T load(K key) {
        return dao.load(key);
    }
}
