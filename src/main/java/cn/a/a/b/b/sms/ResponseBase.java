/*
 * Empty base type that AttachResponse extends; it adds no state or behaviour.
 */
package cn.a.a.b.b.sms;

public class ResponseBase {
}
