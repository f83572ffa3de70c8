<#import "/common/macros.ftlh" as m>
<@m.page title="数据删除">
<@m.form action="/purge/deleteWeighDataByPlateNumber" fields=[["plateNumber","车牌号码"]]/>
</@m.page>
