<#import "/common/macros.ftlh" as m>
<@m.page title="短信告知记录">
<@m.list dataUrl="/notify/listNotifyData" filters=[["plateNumber","车牌号"],["mobile","手机号码"]]
    columns=[["plateNumber","车牌号"],["mobile","手机号码"],["content","告知内容"],["passTime","过车时间"],["addtime","发送时间"]]>
<input type="hidden" name="weightId" value="${weightId}">
</@m.list>
</@m.page>
