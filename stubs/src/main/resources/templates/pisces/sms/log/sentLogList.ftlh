<#-- Stand-in for the org.september framework's page, which cannot be had (see README). -->
<#import "/common/macros.ftlh" as m>
<@m.page title="短信告知记录">
<@m.list dataUrl="/pisces/sms/log/listSentLogData" columns=[["sendTime","发送时间"],["mobiles","手机号码"],["content","短信内容"]]/>
</@m.page>
