/*
 * Wraps Realm reads and writes in static methods. Queries run on the shared instance in the realm
 * field and are copied into plain lists by copyResults, so results do not depend on an open Realm.
 * Writes call insertOrUpdate inside a transaction on that same instance. markChaptersPaid chains a
 * query and a save.
 */
package com.calrorix.holanovel.util;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.bean.ChapterData;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中数据操作工具类
 */
public class RealmHelper {

    /**
     * Set by getRealm. saveList and deleteAll read this field directly, so they call getRealm
     * first to fill it.
     */
    public static Realm realm;

    public static Realm getRealm() {
        if (realm == null) {
            synchronized (RealmHelper.class) {
                // The default configuration is installed only on the first call, while every call
                // stores a newly obtained default instance in the field.
                if (realm == null) {
                    Realm.setDefaultConfiguration(App.realmConfiguration);
                }
                realm = Realm.getDefaultInstance();
            }
        } else {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    /**
     * 拷贝单独数据
     */
    public static <E extends RealmModel> List<E> copyResults(RealmResults<E> results) {
        List<E> resultList = new ArrayList<>();
        // A separate instance is opened only for copyFromRealm and is closed on both exits. The
        // copies are unmanaged, so they stay readable afterwards.
        Realm realm = Realm.getDefaultInstance();
        // An empty result gives a new empty list, never null.
        if (results.size()==0) {
            realm.close();
            return resultList;
        }
        for (int i = 0; i < results.size(); i++) {
            resultList.add(realm.copyFromRealm(results.get(i)));
        }
        realm.close();
        return resultList;
    }

    /**
     * 查询数据库中的所有数据
     */
    public static <T extends RealmObject> List<T> queryAll(Class<T> clazz) {
        RealmResults<T> results = getRealm().where(clazz).findAll();
        return copyResults(results);
    }

    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param value     字段value
     */
    public static <T extends RealmObject> List<T> queryEqualInt(Class<T> clazz, String fieldName, int value) {
        RealmResults<T> results = getRealm().where(clazz).equalTo(fieldName, value).findAll();
        return copyResults(results);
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
        RealmResults<T> results = getRealm().where(clazz).equalTo(fieldName1, value1)
                .equalTo(fieldName2, value2).findAll();
        return copyResults(results);
    }


    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param value     字段value
     */
    public static <T extends RealmObject> List<T> queryEqualLong(Class<T> clazz, String fieldName, Long value) {
        RealmResults<T> results = getRealm().where(clazz).equalTo(fieldName, value).findAll();
        return copyResults(results);
    }


    /**
     * 查询数据库中某字段等于某值的所有数据
     *
     * @param clazz     类名称
     * @param fieldName 字段名称
     * @param string    字段的value
     */
    public static <T extends RealmObject> List<T> queryEqualString(Class<T> clazz, String fieldName, String string) {
        RealmResults<T> results = getRealm().where(clazz).equalTo(fieldName, string).findAll();
        return copyResults(results);
    }

    /**
     * 存储数据
     */
    public static <T extends RealmObject> void saveObject(T bean) {
        List<T> beanList = new ArrayList<>();
        beanList.add(bean);
        // A one-element list lets single saves reuse the saveList transaction.
        saveList(beanList);
    }


    /**
     * 批量存储数据
     */
    public static <T extends RealmObject> void saveList(List<T> beanList) {
        getRealm();
        realm.beginTransaction();
        // insertOrUpdate replaces objects whose primary key already exists and inserts the rest.
        realm.insertOrUpdate(beanList);
        realm.commitTransaction();
    }

    /**
     * 查询数据库中数据的条数
     */
    public static <T extends RealmObject> int count(Class<T> clazz) {
        RealmResults<T> results = getRealm().where(clazz).findAll();
        return results.size();
    }

    public static void markChaptersPaid(List<Long> chapterIds) {
        for (int i = 0; i < chapterIds.size(); i++) {
            // Each id is queried on its own, and ids with no stored chapter are skipped. For ids
            // [7, 9] where only 7 is stored, chapter 7 gets isPaid 1 and is saved, and 9 is passed
            // over.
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
        // Deletes every row of the class in one transaction. Exceptions are logged and not
        // rethrown.
        try {
            RealmHelper.getRealm();
            realm.beginTransaction();
            realm.where(tClass).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
