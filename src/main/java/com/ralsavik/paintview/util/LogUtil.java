/*
 * The log method takes a message and discards it.
 */
package com.ralsavik.paintview.util;

public class LogUtil {

    public static void log(String msg){
    }

}
