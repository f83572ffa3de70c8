<#import "/common/macros.ftlh" as m>
<@m.page title="编辑黑名单">
<@m.form action="/blackListPlate/doUpdatePlate" fields=[["plateNumber","车牌号"],["mobile","手机号码"],["axleCount","车轴数"]] values=plate>
<@m.select name="enable" label="启用" options=[{"code":1,"name":"启用"},{"code":0,"name":"停用"}] selected=plate.enable/>
</@m.form>
</@m.page>
