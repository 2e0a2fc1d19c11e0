/*
 * Log record fields plus start, end and duration times as longs.
 */
package cn.talrolor.util;

class TimedEventRecord extends ExtraParams {
    long startTime;
    long endTime;
    long duration;
}
