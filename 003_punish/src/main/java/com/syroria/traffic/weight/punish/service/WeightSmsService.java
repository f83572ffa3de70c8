/*
 * Sends an over-weight alert: six fields of a weighing record are formatted as text, joined with
 * "||" and sent to each number in the comma-separated tels list through the SMS service manager.
 */
package com.syroria.traffic.weight.punish.service;

import com.syroria.traffic.weight.measure.entity.WeightData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.september.pisces.sms.service.SmsServiceManger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述:过超限短信业务
 */
@Service
public class WeightSmsService {

    @Autowired
    private SmsServiceManger smsServiceManger;

    public void sendOverWeightSms(WeightData data, String tels) {
        SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Slot order is plate, station, pass time, weight, axle count, rate; the joined text
        // carries them by position.
        String[] arr = new String[6];
        arr[0] = data.getPlateNumber();
        arr[1] = data.getStation();
        arr[2] = yyyy_MM_dd_HH_mm_ss.format(data.getPassTime());
        arr[3] = String.valueOf(data.getWeight().floatValue());
        arr[4] = String.valueOf(data.getAxelCount());
        if (data.getOverWeightRate() == null) {
            arr[5] = "0%";
        } else {
            // The rate is multiplied by 100 and kept to two decimals, so 0.1234 prints as
            // "12.34%".
            DecimalFormat df = new DecimalFormat("0.00");
            arr[5] = df.format(data.getOverWeightRate().floatValue() * 100) + "%";
        }
        smsServiceManger.getSmsService().send(tels.split(","), String.join("||", arr));
    }

}
