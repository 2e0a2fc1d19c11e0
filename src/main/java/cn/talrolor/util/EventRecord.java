/*
 * An event log record that carries only the fields it inherits from ExtraParams.
 */
package cn.talrolor.util;

class EventRecord extends ExtraParams {
}
