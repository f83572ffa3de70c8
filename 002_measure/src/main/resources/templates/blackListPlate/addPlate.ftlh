<#import "/common/macros.ftlh" as m>
<@m.page title="添加黑名单">
<@m.form action="/blackListPlate/doAddPlate" fields=[["plateNumber","车牌号"],["mobile","手机号码"],["axleCount","车轴数"]]
    values=(weightData??)?then({"plateNumber": weightData.plateNumber, "axleCount": weightData.axelCount}, {})>
<@m.select name="enable" label="启用" options=[{"code":1,"name":"启用"},{"code":0,"name":"停用"}] selected="1"/>
<#if weightData??><input type="hidden" name="weightDataId" value="${weightData.id}"></#if>
</@m.form>
</@m.page>
