<#import "/common/macros.ftlh" as m>
<@m.page title="添加货物信息">
<@m.form action="/cargoInfo/doAddCargoInfo" fields=[["code","货物编码"],["name","货物名称"]]/>
</@m.page>
