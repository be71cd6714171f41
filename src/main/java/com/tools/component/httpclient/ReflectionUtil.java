/*
 * Collects the declared fields of a class and its superclasses into one array, with subclass
 * fields first.
 */
package com.tools.component.httpclient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个反射工具类。
 * 
 */
class ReflectionUtil {
    /**
     * 递归取得clazz中的所有Field类。
     * 
     * @param clazz 取得数据的类
     * @param stopClass 遇到stopClass里停止。如果stopClass为null默认到Object里面查询完毕。
     * @return 返回取数出来的字段数组，如果数量为0返回null
     */
    static Field[] getAllFields(Class<?> clazz, Class<?> stopClass) {
        List<Field> list = new ArrayList<Field>();
        boolean done = false;
        while (null != clazz && !done) {
            Field[] fields = clazz.getDeclaredFields();
            if (null != fields && fields.length > 0) {
                for (Field f : fields) {
                    list.add(f);
                }
            }
            // The stopClass's own fields are included; if stopClass is not in the chain, the walk
            // runs past Object, whose superclass is null.
            if (clazz == stopClass) {
                done = true;
            } else {
                clazz = clazz.getSuperclass();
            }
        }
        // An empty result returns null, for example getAllFields(Object.class, null).
        return (0 == list.size()) ? null : list.toArray(new Field[list.size()]);
    }
}
