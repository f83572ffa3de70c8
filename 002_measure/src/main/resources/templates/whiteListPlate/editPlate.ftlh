<#import "/common/macros.ftlh" as m>
<@m.page title="编辑白名单">
<@m.form action="/whiteListPlate/doUpdatePlate" fields=[["plateNumber","车牌号"],["overWeightLine","重量上限(吨)"]] values=plate>
<@m.select name="enable" label="启用" options=[{"code":1,"name":"启用"},{"code":0,"name":"停用"}] selected=plate.enable/>
</@m.form>
</@m.page>
