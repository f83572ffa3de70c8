/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.service;

import java.util.Arrays;
import java.util.Date;

import org.september.pisces.sms.entity.SmsSentLog;
import org.september.smartdao.CommonDao;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** stand-in for the SMS gateway, which cannot be had: the message goes to the log and to table sms_sent_log */
@Service
public class LogSmsService implements GeneralSmsService {
    private static final Logger log = LoggerFactory.getLogger(LogSmsService.class);

    @Autowired
    private CommonDao dao;

    @Override
    public boolean send(String[] mobiles, String content) {
        log.info("SMS to {}: {}", Arrays.toString(mobiles), content);
        SmsSentLog sent = new SmsSentLog();
        sent.setMobiles(String.join(",", mobiles));
        sent.setContent(content);
        sent.setSendTime(new Date());
        dao.save(sent);
        return true;
    }
}
