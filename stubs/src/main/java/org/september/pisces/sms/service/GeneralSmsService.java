/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.service;

/** an SMS provider; true when the message was sent */
public interface GeneralSmsService {
    boolean send(String[] mobiles, String content);
}
