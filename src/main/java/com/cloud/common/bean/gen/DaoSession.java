/*
 * Builds, for one session, a KeyboardListBeanDao and a SettingsBeanDao from the configurations
 * DaoMaster registered, and registers each under its entity class. Callers reach the tables
 * through the two getters.
 */
package com.cloud.common.bean.gen;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.common.bean.SettingsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyboardListBeanDaoConfig;
    private final DaoConfig settingsBeanDaoConfig;

    private final KeyboardListBeanDao keyboardListBeanDao;
    private final SettingsBeanDao settingsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session only and the master's
        // entry stays unchanged for later sessions. With no entry for the class, get returns null
        // and this line throws.
        keyboardListBeanDaoConfig = daoConfigMap.get(KeyboardListBeanDao.class).clone();
        keyboardListBeanDaoConfig.initIdentityScope(type);

        settingsBeanDaoConfig = daoConfigMap.get(SettingsBeanDao.class).clone();
        settingsBeanDaoConfig.initIdentityScope(type);

        keyboardListBeanDao = new KeyboardListBeanDao(keyboardListBeanDaoConfig, this);
        settingsBeanDao = new SettingsBeanDao(settingsBeanDaoConfig, this);

        // Lets the session's generic calls, such as insert or load with an entity, pick the DAO
        // from the entity's class.
        registerDao(KeyboardListBean.class, keyboardListBeanDao);
        registerDao(SettingsBean.class, settingsBeanDao);
    }

    public KeyboardListBeanDao getKeyboardListBeanDao() {
        return keyboardListBeanDao;
    }

    public SettingsBeanDao getSettingsBeanDao() {
        return settingsBeanDao;
    }
}
