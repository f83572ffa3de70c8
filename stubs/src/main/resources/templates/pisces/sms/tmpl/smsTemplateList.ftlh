<#-- Stand-in for the org.september framework's page, which cannot be had (see README). -->
<#import "/common/macros.ftlh" as m>
<@m.page title="短信模板">
<p><a href="/pisces/sms/tmpl/addSmsTemplate">添加</a></p>
<@m.list dataUrl="/pisces/sms/tmpl/listSmsTemplateData" columns=[["name","模板名称"],["content","模板内容"]]
    links=[["编辑","/pisces/sms/tmpl/editSmsTemplate?id="]] deleteUrl="/pisces/sms/tmpl/delete"/>
</@m.page>
