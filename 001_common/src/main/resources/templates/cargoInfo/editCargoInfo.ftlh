<#import "/common/macros.ftlh" as m>
<@m.page title="编辑货物信息">
<@m.form action="/cargoInfo/doUpdateCargoInfo" fields=[["code","货物编码"],["name","货物名称"]] values=cargoInfo/>
</@m.page>
