/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.service;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/** stand-in for the SMS gateway, which cannot be had: the message goes to the log */
@Service
public class LogSmsService implements GeneralSmsService {
    private static final Logger log = LoggerFactory.getLogger(LogSmsService.class);

    @Override
    public boolean send(String[] mobiles, String content) {
        log.info("SMS to {}: {}", Arrays.toString(mobiles), content);
        return true;
    }
}
