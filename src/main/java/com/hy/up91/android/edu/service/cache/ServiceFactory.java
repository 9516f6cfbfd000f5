package com.hy.up91.android.edu.service.cache;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

/**
 * 本地数据查询: the models kept on the device
 */
public class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return the first kept model of the type that meets the conditions, null when none does
     */
    public <T extends Model> T query(Class<T> type, WhereBuilder where) {
        return new Select().from(type).where(where.getWhere(), (Object[]) where.getArgs()).executeSingle();
    }
}
