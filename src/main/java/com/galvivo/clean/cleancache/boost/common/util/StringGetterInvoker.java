/*
 * Calls a no-argument method, named by a decoded constant, on any object by reflection and returns
 * its String result.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述：字符串获取器调用
 */

public final class StringGetterInvoker {


    /**
     * 调用指定对象的字符串型的get回调
     *
     * @param obj 需要调用的对象
     * @return 字符串调用返回
     */
    public static String invokeStringGetter(Object obj) {
        String value = "";
        try {
            // Looks up a public method only. A missing method, an access failure, a throwing
            // target, or a non-String result is logged and gives "". A method that returns null
            // makes this return null.
            Method method = obj.getClass().getMethod(StringDecoder.decode(""));
            value = (String) method.invoke(obj);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
