/*
 * Stand-in for Realm's generated accessor interface of the book chapter bean.
 */
package io.realm;

public interface com_calrorix_holanovel_ireader_model_BookChapterBeanRealmProxyInterface {
    void realmSet$index(int index);

    void realmSet$unreadable(boolean unreadable);

    void realmSet$startOffset(long startOffset);

    void realmSet$endOffset(long endOffset);

    void realmSet$id(String id);

    void realmSet$start(long start);

    void realmSet$link(String link);

    void realmSet$end(long end);

    void realmSet$title(String title);

    void realmSet$taskName(String taskName);

    void realmSet$bookId(String bookId);

    String realmGet$id();

    String realmGet$link();

    String realmGet$title();

    String realmGet$taskName();

    boolean realmGet$unreadable();

    long realmGet$startOffset();

    long realmGet$endOffset();

    String realmGet$bookId();

    long realmGet$start();

    long realmGet$end();

    int realmGet$index();
}
