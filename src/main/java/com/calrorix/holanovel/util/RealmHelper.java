package com.calrorix.holanovel.util;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.bean.ChapterData;

import io.realm.n;
import io.realm.u;
import io.realm.RealmObject;
import io.realm.z;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中数据操作工具类
 */
public class RealmHelper {

    public static n realm;

    public static n getRealm() {
        if (realm == null) {
            synchronized (RealmHelper.class) {
                if (realm == null) {
                    n.c(App.realmConfiguration);
                }
                realm = n.l();
            }
        } else {
            realm = n.l();
        }
        return realm;
    }

    /**
     * 拷贝单独数据
     */
    public static <E extends u> List<E> copyResults(z<E> results) {
        List<E> resultList = new ArrayList<>();
        n realm = n.l();
        if (results.size()==0) {
            realm.close();
            return resultList;
        }
        for (int i = 0; i < results.size(); i++) {
            resultList.add(realm.a(results.get(i)));
        }
        realm.close();
        return resultList;
    }

    /**
     * 查询数据库中的所有数据
     */
    public static <T extends RealmObject> List<T> queryAll(Class<T> clazz) {
        z<T> results = getRealm().a(clazz).a();
        List<T> resultList = copyResults(results);
        return resultList;
    }

    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param value     字段value
     */
    public static <T extends RealmObject> List<T> queryEqualInt(Class<T> clazz, String fieldName, int value) {
        z<T> results = getRealm().a(clazz).a(fieldName, value).a();
        List<T> resultList = copyResults(results);
        return resultList;
    }

    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz      类名称
     * @param fieldName1 字段名称1
     * @param value1     字段1的value
     * @param fieldName2 字段名称2
     * @param value2     字段2的value
     */
    public static <T extends RealmObject> List<T> queryTwoEqualInt(Class<T> clazz, String fieldName1, int value1,
                                                         String fieldName2, int value2) {
        z<T> results = getRealm().a(clazz).a(fieldName1, value1)
                .a(fieldName2, value2).a();
        List<T> resultList = copyResults(results);
        return resultList;
    }


    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param value     字段value
     */
    public static <T extends RealmObject> List<T> queryEqualLong(Class<T> clazz, String fieldName, Long value) {
        z<T> results = getRealm().a(clazz).a(fieldName, value).a();
        List<T> resultList = copyResults(results);
        return resultList;
    }


    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param string    字段的value
     */
    public static <T extends RealmObject> List<T> queryEqualString(Class<T> clazz, String fieldName, String string) {
        z<T> results = getRealm().a(clazz).a(fieldName, string).a();
        List<T> resultList = copyResults(results);
        return resultList;
    }

    /**
     * 存储数据
     */
    public static <T extends RealmObject> void saveObject(T bean) {
        List<T> beanList = new ArrayList<>();
        beanList.add(bean);
        saveList(beanList);
    }


    /**
     * 批量存储数据
     */
    public static <T extends RealmObject> void saveList(List<T> beanList) {
        getRealm();
        realm.b();
        realm.a(beanList);
        realm.c();
    }

    /**
     * 查询数据库中数据的条数
     */
    public static <T extends RealmObject> int count(Class<T> clazz) {
        z<T> results = getRealm().a(clazz).a();
        int size = results.size();
        return size;
    }

    public static void markChaptersPaid(List<Long> chapterIds) {
        for (int i = 0; i < chapterIds.size(); i++) {
            List<ChapterData> beans = RealmHelper.queryEqualLong(ChapterData.class, "chapterId", chapterIds.get(i));
            if (beans == null || beans.size() <= 0) continue;
            beans.get(0).setIsPaid(1);
            RealmHelper.saveList(beans);
        }
    }

    /**
     * 删除表中的数据
     */
    public static <T extends RealmObject> void deleteAll(Class<T> tClass) {
        try {
            RealmHelper.getRealm();
            realm.b();
            realm.a(tClass).a().a();
            realm.c();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
