/*
 * Chooses which announcement to show and tracks how many more times it may appear.
 * selectAnnouncement stores unseen announcements and falls back to queryEffective when none of the
 * given ones can be shown. decrementFrequency lowers the remaining count, which queryEffective
 * requires to stay above zero.
 */
package com.cytedor.qzhitou.localdb.dao;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.database.bean.AnnouncementBean;
import com.cytedor.qzhitou.database.bean.AnnouncementBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class AnnouncementDao extends BaseDao<AnnouncementBean, Long> {

    public AnnouncementDao(AbstractDao<AnnouncementBean, Long> dao) {
        super(dao);
    }

    /**
     * 将传入的公告与数据库中的公告比较：
     * 数据库中不存在则设置创建时间后插入，存在则使用数据库中的公告
     * 返回最后一个可显示的公告，没有则去数据库中找有效的公告
     */
    public AnnouncementBean selectAnnouncement(List<AnnouncementBean> beans) {
        LogUtils.debug("start : " + (beans == null ? 0 : beans.size()));
        AnnouncementBean showBean = null;

        if (CollectionUtils.isNotEmpty(beans)) {
            for (AnnouncementBean bean : beans) {
                if (bean == null) continue;

                // A stored row wins over the incoming copy, so its saved create_time and frequency
                // are kept. Example: given [A, already stored and showable; B, new and not
                // showable], B is inserted and A's stored version is returned; the last showable
                // bean in the list wins.
                AnnouncementBean storedBean = load(bean.getId());
                if (storedBean != null) {
                    if (storedBean.needShow()) {
                        showBean = storedBean;
                    }
                } else {
                    bean.setCreate_time(System.currentTimeMillis());
                    insert(bean);
                    if (bean.needShow()) {
                        showBean = bean;
                    }
                }
            }
        }

        if (showBean == null) {
            showBean = queryEffective();
        }

        return showBean;
    }

    /**
     * 查询有效的公告。多于1个则取出创建时间最新的一个
     */
    public AnnouncementBean queryEffective() {
        // Switches on greenDAO's process-wide SQL and value logging;
        // DatabaseManager.setDebugLogging sets the same static flags.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        QueryBuilder<AnnouncementBean> builder = queryBuilder();
        // An announcement is effective when it started before now, has not expired and still has a
        // positive frequency. The newest create_time sorts first, so list.get(0) is the most
        // recently stored one.
        builder.where(
                AnnouncementBeanDao.Properties.Effective_time.lt(System.currentTimeMillis()),
                AnnouncementBeanDao.Properties.Invalid_time.gt(System.currentTimeMillis()),
                AnnouncementBeanDao.Properties.Frequency.gt(0)
        );
        builder.orderDesc(AnnouncementBeanDao.Properties.Create_time);

        List<AnnouncementBean> list = builder.list();
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    /**
     * 将公告可显示的频次 -1
     */
    public void decrementFrequency(AnnouncementBean bean) {
        if (bean == null) return;
        // There is no lower bound: a frequency of 1 becomes 0, and queryEffective then stops
        // returning the bean.
        bean.setFrequency(bean.getFrequency() - 1);
        insertOrReplace(bean);
    }
}
