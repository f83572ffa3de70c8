/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms.controller;

import cn.hutool.core.util.StrUtil;

import java.util.List;

import org.september.core.exception.BusinessException;
import org.september.pisces.sms.entity.SmsSentLog;
import org.september.pisces.sms.entity.SmsTemplate;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.common.BaseService;
import org.september.smartdao.model.Order;
import org.september.smartdao.model.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/** the SMS pages of PiscesSmsPermission: the templates (list, add, edit, delete) and the sent messages, newest first */
@Controller
public class SmsController {
    @Autowired
    private BaseService baseService;

    @GetMapping("/pisces/sms/tmpl/smsTemplateList")
    public void smsTemplateList() {
    }

    @ResponseBody
    @RequestMapping("/pisces/sms/tmpl/listSmsTemplateData")
    public ResponseVo<Page<SmsTemplate>> listSmsTemplateData(Page<SmsTemplate> page) {
        SmsTemplate example = new SmsTemplate();
        example.setDeleteFlag(0);
        return ResponseVo.BUILDER().setData(baseService.getCommonDao().findPageByExample(SmsTemplate.class, page, example,
                List.of(new Order("id", Order.Direction.DESC)))).setCode(0);
    }

    @GetMapping("/pisces/sms/tmpl/addSmsTemplate")
    public void addSmsTemplate() {
    }

    @ResponseBody
    @PostMapping("/pisces/sms/tmpl/addSmsTemplate")
    public ResponseVo<String> doAddSmsTemplate(SmsTemplate template) {
        check(template);
        baseService.save(template);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @GetMapping("/pisces/sms/tmpl/editSmsTemplate")
    public ModelAndView editSmsTemplate(Long id) {
        return new ModelAndView().addObject("smsTemplate", baseService.getCommonDao().get(SmsTemplate.class, id));
    }

    @ResponseBody
    @PostMapping("/pisces/sms/tmpl/editSmsTemplate")
    public ResponseVo<String> doEditSmsTemplate(SmsTemplate template) {
        check(template);
        baseService.update(template);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @ResponseBody
    @PostMapping("/pisces/sms/tmpl/delete")
    public ResponseVo<String> delete(Long id) {
        SmsTemplate template = baseService.getCommonDao().get(SmsTemplate.class, id);
        if (template == null) {
            throw new BusinessException("数据不存在或已删除");
        }
        baseService.delete(template);
        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    private static void check(SmsTemplate template) {
        if (StrUtil.isBlank(template.getName()) || StrUtil.isBlank(template.getContent())) {
            throw new BusinessException("模板名称和内容不能为空");
        }
    }

    @GetMapping("/pisces/sms/log/sentLogList")
    public void sentLogList() {
    }

    @ResponseBody
    @RequestMapping("/pisces/sms/log/listSentLogData")
    public ResponseVo<Page<SmsSentLog>> listSentLogData(Page<SmsSentLog> page) {
        return ResponseVo.BUILDER().setData(baseService.getCommonDao().findPageByExample(SmsSentLog.class, page, new SmsSentLog(),
                List.of(new Order("id", Order.Direction.DESC)))).setCode(0);
    }
}
