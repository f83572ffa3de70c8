/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.sms;

/** the URL lists of the SMS pages' permissions (the pages of SmsController) */
public enum PiscesSmsPermission {
    模板列表("/pisces/sms/tmpl/smsTemplateList"),
    添加模板("/pisces/sms/tmpl/addSmsTemplate"),
    编辑模板("/pisces/sms/tmpl/editSmsTemplate"),
    删除模板("/pisces/sms/tmpl/delete"),
    发送记录("/pisces/sms/log/sentLogList");

    private final String[] urls;

    PiscesSmsPermission(String... urls) {
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }
}
