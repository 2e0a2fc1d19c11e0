/*
 * A one-method callback that takes a single log line as a string.
 */
package cn.talrolor.util;

interface LogSender {
    void send(String log);
}
