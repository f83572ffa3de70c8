<#import "/common/macros.ftlh" as m>
<@m.page title="添加执法人员">
<@m.form action="/enforcer/doAddEnforcer" fields=[["name","姓名"],["idCardNo","身份证号"],["certificateNo","执法证号"],["mobile","电话"]]/>
</@m.page>
