package com.calrorix.holanovel.util;

import io.a.h.a_2;
import io.a.h.c_2;
import io.a.i;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    private static volatile RxBus instance;

    private final c_2<Object> subject = a_2.g().h();
    private final Map<Class<?>, Object> subjectsByType = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) { //同步锁
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> i<T> observe(Class<T> eventType) {
        return subject.b(eventType);
    }

    public void post(Object event) {
        subject.a_(event);
    }
}
