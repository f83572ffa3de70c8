<#-- Stand-in for the org.september framework's page, which cannot be had (see README). -->
<#import "/common/macros.ftlh" as m>
<@m.page title="添加短信模板">
<@m.form action="/pisces/sms/tmpl/addSmsTemplate" fields=[["name","模板名称"],["content","模板内容"]]/>
</@m.page>
