/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.service;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsServiceManger {
    @Autowired
    private ObjectProvider<GeneralSmsService> smsServices;

    /** the configured provider, or null when there is none */
    public GeneralSmsService getSmsService() {
        return smsServices.getIfAvailable();
    }
}
